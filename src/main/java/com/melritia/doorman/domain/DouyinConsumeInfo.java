/*
 * Serializable record holding an int result with a msg string, several string ids and codes, a
 * paid amount, linked CardCategoryOptionInfo and TablePackageInfo objects, and an int
 * openTableRelationId. No field is derived from another and none is checked. Values come in
 * through the 11-argument constructor or the setters and are read back unchanged.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class DouyinConsumeInfo implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * result is a plain int kept beside msg; this class gives no value of result a meaning and
     * does not tie msg to it.
     */
    public int result;
    public String msg;
    /**
     * code and origin_code are separate strings stored as given, and nothing here relates one to
     * the other.
     */
    public String code;
    public String verify_id;
    public String certificate_id;
    public String origin_code;
    public String account_id;
    public float payAmount;
    public CardCategoryOptionInfo cardOptionInfo;
    public TablePackageInfo packageInfo;
    public int openTableRelationId;

    /**
     * After result come six String parameters in a row (msg through account_id), so swapping any
     * two of them compiles without error; the order must match the field list.
     */
    public DouyinConsumeInfo(int result, String msg, String code, String verify_id, String certificate_id, String origin_code, String account_id, float payAmount, CardCategoryOptionInfo cardOptionInfo, TablePackageInfo packageInfo, int openTableRelationId) {
        this.result = result;
        this.msg = msg;
        this.code = code;
        this.verify_id = verify_id;
        this.certificate_id = certificate_id;
        this.origin_code = origin_code;
        this.account_id = account_id;
        this.payAmount = payAmount;
        this.cardOptionInfo = cardOptionInfo;
        this.packageInfo = packageInfo;
        this.openTableRelationId = openTableRelationId;
    }

    public String getAccount_id() {
        return account_id;
    }

    public CardCategoryOptionInfo getCardOptionInfo() {
        return cardOptionInfo;
    }

    public String getCertificate_id() {
        return certificate_id;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getOpenTableRelationId() {
        return openTableRelationId;
    }

    public String getOrigin_code() {
        return origin_code;
    }

    public TablePackageInfo getPackageInfo() {
        return packageInfo;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public int getResult() {
        return result;
    }

    public String getVerify_id() {
        return verify_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setCardOptionInfo(CardCategoryOptionInfo cardOptionInfo) {
        this.cardOptionInfo = cardOptionInfo;
    }

    public void setCertificate_id(String certificate_id) {
        this.certificate_id = certificate_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOpenTableRelationId(int openTableRelationId) {
        this.openTableRelationId = openTableRelationId;
    }

    public void setOrigin_code(String origin_code) {
        this.origin_code = origin_code;
    }

    public void setPackageInfo(TablePackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setVerify_id(String verify_id) {
        this.verify_id = verify_id;
    }

    @Override
    public String toString() {
        // Every string field is quoted, the linked objects are printed through their own toString
        // or as null, and payAmount goes through Float.toString, so 30f prints as payAmount=30.0.
        return "DouyinConsumeInfo{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", verify_id='" + verify_id + '\'' +
                ", certificate_id='" + certificate_id + '\'' +
                ", origin_code='" + origin_code + '\'' +
                ", account_id='" + account_id + '\'' +
                ", payAmount=" + payAmount +
                ", cardOptionInfo=" + cardOptionInfo +
                ", packageInfo=" + packageInfo +
                ", openTableRelationId=" + openTableRelationId +
                '}';
    }
}
