/*
 * Serializable settings holder with an enable flag, a check-in URL, a list of picture strings and
 * an id, exposed through public fields and accessors.
 */
package com.melritia.doorman.domain;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckInSettingInfo implements Serializable {
    public static final long serialVersionUID=1;
    public int isEnable;
    public String checkInUrl;
    /**
     * The constructor replaces this empty list with its argument, so passing null leaves pictures
     * null despite the initializer.
     */
    public ArrayList<String> pictures = new ArrayList<>();
    public int acId;
    public CheckInSettingInfo(int isEnable, String checkInUrl, ArrayList<String> pictures, int acId) {
        this.isEnable = isEnable;
        this.checkInUrl = checkInUrl;
        this.pictures = pictures;
        this.acId = acId;
    }

    public int getAcId() {
        return acId;
    }

    public String getCheckInUrl() {
        return checkInUrl;
    }

    public int getIsEnable() {
        return isEnable;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this object's settings.
     */
    public ArrayList<String> getPictures() {
        return pictures;
    }

    public void setAcId(int acId) {
        this.acId = acId;
    }

    public void setCheckInUrl(String checkInUrl) {
        this.checkInUrl = checkInUrl;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setPictures(ArrayList<String> pictures) {
        this.pictures = pictures;
    }

    @NonNull
    @Override
    public String toString() {
        return "CheckInSettingInfo{" +
                "isEnable=" + isEnable +
                ", checkInUrl='" + checkInUrl + '\'' +
                ", pictures=" + pictures +
                ", acId=" + acId +
                '}';
    }

}
