/*
 * Holds six string values that describe one lock device. All six are set together by the
 * constructor and can then be replaced one at a time, and toString lists them in declaration
 * order.
 */
package com.melritia.doorman.domain;

/**
 * 休闲场馆门禁设备additions信息
 */
public class AccessControlAdditionsInfo {
    /**
     * Each field is public and also has a getter and a setter, so callers may read or write it
     * either way. No setter checks, trims or rejects its argument, so null is stored as given.
     */
    public String lockData;
    public String deviceId;
    public String lockName;
    public String lockTtId;
    public String username;
    public String mac;

    /**
     * Arguments are taken in the order lockData, deviceId, lockName, lockTtId, username, mac. All
     * six are Strings, so passing two of them in the wrong order still compiles.
     */
    public AccessControlAdditionsInfo(String lockData, String deviceId, String lockName, String lockTtId, String username, String mac) {
        this.lockData = lockData;
        this.deviceId = deviceId;
        this.lockName = lockName;
        this.lockTtId = lockTtId;
        this.username = username;
        this.mac = mac;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLockData() {
        return lockData;
    }

    public String getLockName() {
        return lockName;
    }

    public String getLockTtId() {
        return lockTtId;
    }

    public String getMac() {
        return mac;
    }

    public String getUsername() {
        return username;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLockData(String lockData) {
        this.lockData = lockData;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public void setLockTtId(String lockTtId) {
        this.lockTtId = lockTtId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // A null field prints as null inside its quotes, for example lockName='null'.
        return "AccessControlAdditionsInfo{" +
                "lockData='" + lockData + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", lockName='" + lockName + '\'' +
                ", lockTtId='" + lockTtId + '\'' +
                ", username='" + username + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }
}
