// Stand-in for the TTLock SDK's com.ttlock.bl.sdk.callback.ControlLockCallback (SDK not served): the answer to controlLock.
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.LockError;

public interface ControlLockCallback {

    void onControlLockSuccess(ControlLockResult controlLockResult);

    void onFail(LockError error);
}
