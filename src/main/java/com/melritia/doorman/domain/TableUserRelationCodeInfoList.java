/*
 * A reply envelope for a page of table booking and usage records, where value holds the server's
 * total and the array of TableUserRelationCodeInfo that Gson reads from the reply's value object.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * TableUserRelationCodeInfoList 台桌预约/使用记录 Array
 */
public class TableUserRelationCodeInfoList extends PostMessage<TableUserRelationCodeInfoList.TableUserRelationCodeInfoListValue> {

    public static final long serialVersionUID = 1L;

    public static class TableUserRelationCodeInfoListValue implements Serializable {

        public static final long serialVersionUID = 1L;

        /**
         * The server's count of records, kept separate from data; nothing here checks it against
         * data.size().
         */
        public int total;
        /**
         * Starts empty, so a default-built value iterates safely even when the reply has no data
         * key.
         */
        public ArrayList<TableUserRelationCodeInfo> data = new ArrayList<>();

        public TableUserRelationCodeInfoListValue() {
        }

        /**
         * Stores both values as given; a null list replaces the empty default.
         */
        public TableUserRelationCodeInfoListValue(int total, ArrayList<TableUserRelationCodeInfo> data) {
            this.total = total;
            this.data = data;
        }

        public ArrayList<TableUserRelationCodeInfo> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }

        public void setData(ArrayList<TableUserRelationCodeInfo> data) {
            this.data = data;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return "TableUserRelationCodeInfoListValue{" +
                    "total=" + total +
                    ", data=" + data +
                    '}';
        }
    }

    public TableUserRelationCodeInfoList() {
    }

    public TableUserRelationCodeInfoList(int code, String message, TableUserRelationCodeInfoListValue value) {
        super(code, message, value);
    }
}
