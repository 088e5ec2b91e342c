/*
 * A reply envelope whose value is one TableSettingsInfo.
 */
package com.melritia.doorman.domain;

/**
 * TableSettingsInfoData 台桌设置
 */
public class TableSettingsInfoData extends PostMessage<TableSettingsInfo> {

    public static final long serialVersionUID = 1L;

    public TableSettingsInfoData() {
    }

    public TableSettingsInfoData(int code, String message, TableSettingsInfo value) {
        super(code, message, value);
    }
}
