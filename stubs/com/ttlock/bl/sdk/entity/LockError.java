// Stand-in for the TTLock SDK's com.ttlock.bl.sdk.entity.LockError (SDK not served): why a lock operation failed, as a hex code and a message.
package com.ttlock.bl.sdk.entity;

public enum LockError {
    /** The lock data of the key cannot be read. */
    LOCK_DATA_INVALID("0x1", "lock data invalid"),
    /** No lock with the given MAC answers. */
    LOCK_CONNECT_FAIL("0x2", "lock connect failed");

    private final String errorCode;
    private final String errorMsg;

    LockError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
