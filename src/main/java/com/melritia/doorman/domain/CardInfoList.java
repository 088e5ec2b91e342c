/*
 * A reply envelope for a page of member cards, where value holds the server's total and the
 * CardInfo array that Gson reads from the reply's value object.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * CardInfoList 会员卡 Array
 */
public class CardInfoList extends PostMessage<CardInfoList.CardInfoListValue> {

    public static final long serialVersionUID = 1L;

    public static class CardInfoListValue implements Serializable {

        public static final long serialVersionUID = 1L;

        /**
         * The server's count, kept separate from data; nothing here checks it against data.size().
         */
        public int total;
        /**
         * Starts empty, so a default-built value iterates safely; the constructor and setData
         * store whatever list they are given, null included.
         */
        public ArrayList<CardInfo> data = new ArrayList<>();

        public CardInfoListValue() {
        }

        public CardInfoListValue(int total, ArrayList<CardInfo> data) {
            this.total = total;
            this.data = data;
        }

        public ArrayList<CardInfo> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }

        public void setData(ArrayList<CardInfo> data) {
            this.data = data;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return "CardInfoListValue{" +
                    "total=" + total +
                    ", data=" + data +
                    '}';
        }
    }

    public CardInfoList() {
    }

    public CardInfoList(int code, String message, CardInfoListValue value) {
        super(code, message, value);
    }
}
