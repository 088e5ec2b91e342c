/*
 * A body with no fields: Gson accepts any JSON object for it and reads nothing from it, and
 * toString always prints the same empty braces.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

/**
 * TableSettingsSequenceInfo 顺次模式设置. 客户端不读取其中字段, 服务端的 "sequence" 须为对象或 null.
 */
public class TableSettingsSequenceInfo implements Serializable {

    public static final long serialVersionUID = 1L;

    public TableSettingsSequenceInfo() {
    }

    @Override
    public String toString() {
        return "TableSettingsSequenceInfo{}";
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
