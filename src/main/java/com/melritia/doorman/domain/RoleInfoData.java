/*
 * A reply envelope whose value is one RoleInfo for the club.
 */
package com.melritia.doorman.domain;

/**
 * RoleInfoData 场馆角色信息
 */
public class RoleInfoData extends PostMessage<RoleInfo> {

    public static final long serialVersionUID = 1L;

    public RoleInfoData() {
    }

    public RoleInfoData(int code, String message, RoleInfo value) {
        super(code, message, value);
    }
}
