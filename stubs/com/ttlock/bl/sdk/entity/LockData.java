// Stand-in for the TTLock SDK's com.ttlock.bl.sdk.entity.LockData (SDK not served): the lock data a lock's key holds, only its MAC is read.
package com.ttlock.bl.sdk.entity;

public class LockData {

    private final String lockMac;

    public LockData(String lockMac) {
        this.lockMac = lockMac;
    }

    public String getLockMac() {
        return lockMac;
    }
}
