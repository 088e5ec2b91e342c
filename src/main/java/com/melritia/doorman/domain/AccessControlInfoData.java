/*
 * A reply envelope whose value is one AccessControlInfo; code and message handling come from
 * PostMessage.
 */
package com.melritia.doorman.domain;

/**
 * AccessControlInfoData 门禁设备
 */
public class AccessControlInfoData extends PostMessage<AccessControlInfo> {

    public static final long serialVersionUID = 1L;

    public AccessControlInfoData() {
    }

    public AccessControlInfoData(int code, String message, AccessControlInfo value) {
        super(code, message, value);
    }
}
