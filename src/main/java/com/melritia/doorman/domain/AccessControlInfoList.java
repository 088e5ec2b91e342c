/*
 * Wraps a list of access-control devices in a response envelope: a code and message at the top,
 * and a nested value holding a total count and an ArrayList of AccessControlInfo. The outer and
 * nested classes are both Serializable, which works because AccessControlInfo is Serializable too.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * AccessControlInfoList 休闲场馆门禁设备 Array
 */
public class AccessControlInfoList implements Serializable {

    public static final long serialVersionUID = 1L;

    public int code;
    public String message;
    public AccessControlInfoListValue value;

    /**
     * Declared static, so it can be created without an enclosing AccessControlInfoList. total is
     * stored separately from data and is never checked against data.size(); total could be 37
     * while data holds 10 items.
     */
    public static class AccessControlInfoListValue implements Serializable {
        public static final long serialVersionUID = 1L;
        public int total;
        /**
         * The initializer creates an empty list, but both the constructor and setData overwrite it
         * with their argument, so passing null leaves data null rather than empty.
         */
        public ArrayList<AccessControlInfo> data = new ArrayList<>();

        public AccessControlInfoListValue(int total, ArrayList<AccessControlInfo> data) {
            this.total = total;
            this.data = data;
        }

        /**
         * Returns the list itself, not a copy, so changes the caller makes are seen by this
         * object.
         */
        public ArrayList<AccessControlInfo> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }

        public void setData(ArrayList<AccessControlInfo> data) {
            this.data = data;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return "AccessControlInfoListValue{" +
                    "total=" + total +
                    ", data=" + data +
                    '}';
        }
    }


    public AccessControlInfoList(int code, String message, AccessControlInfoListValue value) {
        this.code = code;
        this.message = message;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AccessControlInfoListValue getValue() {
        return value;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setValue(AccessControlInfoListValue value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "AccessControlInfoList{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", value=" + value +
                '}';
    }

    /**
     * Returns the outer class's constant, 1. The nested class declares its own constant with the
     * same value.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
