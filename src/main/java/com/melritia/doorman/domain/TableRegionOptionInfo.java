/*
 * Holds the extra settings that are parsed from the JSON string in a region's optionData; at
 * present that is only a list of picture strings.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * TableRegionOptionInfo 区域扩展设置 (TableRegionInfo.optionData 的 JSON 字符串)
 */
public class TableRegionOptionInfo implements Serializable {

    public static final long serialVersionUID = 1L;

    /** 轮播图片 */
    public ArrayList<String> pictures = new ArrayList<>();

    public TableRegionOptionInfo() {
    }

    /**
     * Keeps the given list as it is; null passes through, replacing the empty default.
     */
    public TableRegionOptionInfo(ArrayList<String> pictures) {
        this.pictures = pictures;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<String> pictures) {
        this.pictures = pictures;
    }

    @Override
    public String toString() {
        return "TableRegionOptionInfo{" +
                "pictures=" + pictures +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
