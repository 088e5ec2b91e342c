// Stand-in for the TTLock SDK's com.ttlock.bl.sdk.api.EncryptionUtil (SDK not served). The real lock
// data is encrypted; this stand-in reads its own plain form "stub-lockdata-<name>-<lock number>"
// (as in stubs/backend-data.json), whose lock has the MAC AA:BB:CC:DD:EE:<last two digits>.
package com.ttlock.bl.sdk.api;

import com.ttlock.bl.sdk.entity.LockData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EncryptionUtil {

    private static final Pattern LOCK_DATA = Pattern.compile("^stub-lockdata-[A-Za-z0-9-]*?(\\d{2})$");

    /**
     * @return the lock data, or null when the string is not lock data
     */
    public static LockData parseLockData(String lockData) {
        if (lockData == null) {
            return null;
        }
        Matcher m = LOCK_DATA.matcher(lockData.trim());
        if (!m.matches()) {
            return null;
        }
        return new LockData("AA:BB:CC:DD:EE:" + m.group(1));
    }
}
