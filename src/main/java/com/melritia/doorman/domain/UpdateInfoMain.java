/*
 * A reply envelope for the version check, whose value is one UpdateInfo.
 */
package com.melritia.doorman.domain;

/**
 * UpdateInfoMain 版本更新信息
 */
public class UpdateInfoMain extends PostMessage<UpdateInfo> {

    public static final long serialVersionUID = 1L;

    public UpdateInfoMain() {
    }

    public UpdateInfoMain(int code, String message, UpdateInfo value) {
        super(code, message, value);
    }
}
