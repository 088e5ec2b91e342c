/*
 * A reply envelope for a page of coupons, where value holds the server's total and the CouponInfo
 * array that Gson reads from the reply's value object.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * CouponInfoList 优惠券 Array
 */
public class CouponInfoList extends PostMessage<CouponInfoList.CouponInfoListValue> {

    public static final long serialVersionUID = 1L;

    public static class CouponInfoListValue implements Serializable {

        public static final long serialVersionUID = 1L;

        /**
         * The server's count, kept separate from data; nothing here checks it against data.size().
         */
        public int total;
        /**
         * Starts empty, so a default-built value iterates safely; the constructor and setData
         * store whatever list they are given, null included.
         */
        public ArrayList<CouponInfo> data = new ArrayList<>();

        public CouponInfoListValue() {
        }

        public CouponInfoListValue(int total, ArrayList<CouponInfo> data) {
            this.total = total;
            this.data = data;
        }

        public ArrayList<CouponInfo> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }

        public void setData(ArrayList<CouponInfo> data) {
            this.data = data;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return "CouponInfoListValue{" +
                    "total=" + total +
                    ", data=" + data +
                    '}';
        }
    }

    public CouponInfoList() {
    }

    public CouponInfoList(int code, String message, CouponInfoListValue value) {
        super(code, message, value);
    }
}
