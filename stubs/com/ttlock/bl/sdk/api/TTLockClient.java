// Stand-in for the TTLock SDK's com.ttlock.bl.sdk.api.TTLockClient (SDK not served; no lock here).
// It plays a lock in range: controlLock unlocks when the lock data parses and its MAC is the one
// given, else it fails with a LockError. Answers come on the main thread, ANSWER_DELAY_MS later.
package com.ttlock.bl.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ttlock.bl.sdk.callback.ControlLockCallback;
import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.LockData;
import com.ttlock.bl.sdk.entity.LockError;

public final class TTLockClient {

    public static final long ANSWER_DELAY_MS = 300;

    private static final TTLockClient INSTANCE = new TTLockClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TTLockClient() {
    }

    public static TTLockClient getDefault() {
        return INSTANCE;
    }

    /** The real client starts its Bluetooth service here; the stand-in has nothing to start. */
    public void prepareBTService(Context context) {
    }

    /** Drops answers still pending, as the real client does when its service stops. */
    public void stopBTService() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The controlAction argument is ignored here, so every request that passes the checks reports
     * onControlLockSuccess; the TTLock SDK carries out the action it is given, such as unlock or
     * lock.
     */
    public void controlLock(int controlAction, String lockData, String lockMac, final ControlLockCallback callback) {
        LockData data = EncryptionUtil.parseLockData(lockData);
        final LockError error;
        if (data == null) {
            error = LockError.LOCK_DATA_INVALID;
        } else if (lockMac == null || !data.getLockMac().equalsIgnoreCase(lockMac)) {
            error = LockError.LOCK_CONNECT_FAIL;
        } else {
            error = null;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onControlLockSuccess(new ControlLockResult());
                } else {
                    callback.onFail(error);
                }
            }
        }, ANSWER_DELAY_MS);
    }
}
