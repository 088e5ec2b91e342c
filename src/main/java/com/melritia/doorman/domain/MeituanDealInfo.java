/*
 * Carries one deal voucher record as a mutable, serializable value. The single constructor sets
 * all sixteen public fields at once. Apart from the constructor and toString, each method reads or
 * writes exactly one field, with no checks. The public fields and the accessors reach the same
 * storage, so a write through either is seen by the other. No call order is required, and toString
 * prints every field on one line.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

/**
 * Java serialization writes every non-static field, so cardOptionInfo and packageInfo must
 * themselves be Serializable whenever they are non-null; otherwise writing an instance fails with
 * NotSerializableException.
 */
public class MeituanDealInfo implements Serializable {
    public int count;
    public int available_count;
    public String receipt_code;
    public String app_shop_id;
    public String open_shop_uuid;
    public long deal_id;
    public long dealgroup_id;
    public String deal_title;
    /**
     * Prices are float and hold binary approximations: 19.9f is stored as about 19.8999996 yet
     * prints as 19.9, and sums of such values can drift in the last digits.
     */
    public float deal_price;
    public float deal_marketprice;
    public String mobile;
    public int biz_type;
    public float payAmount;
    /**
     * Object fields keep the reference they are given, so the caller and this object share one
     * CardCategoryOptionInfo or TablePackageInfo, and a change made through either is seen by
     * both.
     */
    public CardCategoryOptionInfo cardOptionInfo;
    public TablePackageInfo packageInfo;
    public int openTableRelationId;



    /**
     * A stream is only read back when its stored UID matches this 1L; changing the value makes
     * existing streams fail with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

    /**
     * The only constructor takes all sixteen values in field order. Several neighbours share a
     * type: deal_id and dealgroup_id are both long, and deal_price and deal_marketprice are both
     * float. Swapping two of them still compiles and stores each value in the wrong field.
     */
    public MeituanDealInfo(int count, int available_count, String receipt_code, String app_shop_id, String open_shop_uuid, long deal_id, long dealgroup_id, String deal_title, float deal_price, float deal_marketprice, String mobile, int biz_type, float payAmount, CardCategoryOptionInfo cardOptionInfo, TablePackageInfo packageInfo, int openTableRelationId) {
        this.count = count;
        this.available_count = available_count;
        this.receipt_code = receipt_code;
        this.app_shop_id = app_shop_id;
        this.open_shop_uuid = open_shop_uuid;
        this.deal_id = deal_id;
        this.dealgroup_id = dealgroup_id;
        this.deal_title = deal_title;
        this.deal_price = deal_price;
        this.deal_marketprice = deal_marketprice;
        this.mobile = mobile;
        this.biz_type = biz_type;
        this.payAmount = payAmount;
        this.cardOptionInfo = cardOptionInfo;
        this.packageInfo = packageInfo;
        this.openTableRelationId = openTableRelationId;
    }

    /**
     * Accessor names keep the fields' underscores, so bean introspection derives property names
     * such as app_shop_id and dealgroup_id that match the fields exactly.
     */
    public String getApp_shop_id() {
        return app_shop_id;
    }

    public int getAvailable_count() {
        return available_count;
    }

    public int getBiz_type() {
        return biz_type;
    }

    public CardCategoryOptionInfo getCardOptionInfo() {
        return cardOptionInfo;
    }

    public int getCount() {
        return count;
    }

    public long getDeal_id() {
        return deal_id;
    }

    public float getDeal_marketprice() {
        return deal_marketprice;
    }

    public float getDeal_price() {
        return deal_price;
    }

    public String getDeal_title() {
        return deal_title;
    }

    public long getDealgroup_id() {
        return dealgroup_id;
    }

    public String getMobile() {
        return mobile;
    }

    public int getOpenTableRelationId() {
        return openTableRelationId;
    }

    public String getOpen_shop_uuid() {
        return open_shop_uuid;
    }

    public TablePackageInfo getPackageInfo() {
        return packageInfo;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public String getReceipt_code() {
        return receipt_code;
    }

    public void setApp_shop_id(String app_shop_id) {
        this.app_shop_id = app_shop_id;
    }

    public void setAvailable_count(int available_count) {
        this.available_count = available_count;
    }

    public void setBiz_type(int biz_type) {
        this.biz_type = biz_type;
    }

    public void setCardOptionInfo(CardCategoryOptionInfo cardOptionInfo) {
        this.cardOptionInfo = cardOptionInfo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDeal_id(long deal_id) {
        this.deal_id = deal_id;
    }

    public void setDeal_marketprice(float deal_marketprice) {
        this.deal_marketprice = deal_marketprice;
    }

    public void setDeal_price(float deal_price) {
        this.deal_price = deal_price;
    }

    public void setDeal_title(String deal_title) {
        this.deal_title = deal_title;
    }

    public void setDealgroup_id(long dealgroup_id) {
        this.dealgroup_id = dealgroup_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOpenTableRelationId(int openTableRelationId) {
        this.openTableRelationId = openTableRelationId;
    }

    public void setOpen_shop_uuid(String open_shop_uuid) {
        this.open_shop_uuid = open_shop_uuid;
    }

    public void setPackageInfo(TablePackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public void setReceipt_code(String receipt_code) {
        this.receipt_code = receipt_code;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, and a null one prints as 'null', the same as the
        // text null. The nested objects print through their own toString, or as null when absent.
        return "MeituanDealInfo{" +
                "count=" + count +
                ", available_count=" + available_count +
                ", receipt_code='" + receipt_code + '\'' +
                ", app_shop_id='" + app_shop_id + '\'' +
                ", open_shop_uuid='" + open_shop_uuid + '\'' +
                ", deal_id=" + deal_id +
                ", dealgroup_id=" + dealgroup_id +
                ", deal_title='" + deal_title + '\'' +
                ", deal_price=" + deal_price +
                ", deal_marketprice=" + deal_marketprice +
                ", mobile='" + mobile + '\'' +
                ", biz_type=" + biz_type +
                ", payAmount=" + payAmount +
                ", cardOptionInfo=" + cardOptionInfo +
                ", packageInfo=" + packageInfo +
                ", openTableRelationId=" + openTableRelationId +
                '}';
    }
}
