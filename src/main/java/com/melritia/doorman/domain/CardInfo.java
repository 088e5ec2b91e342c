/*
 * Serializable, mutable record of one issued card. It holds owner, club and category ids, a start
 * and end time, status flags, sale details, four float money fields and a ratio, three member
 * objects, and a category object. The 26-argument constructor copies each argument into the
 * same-named field. Every field can then be read or changed through its getter and setter, or
 * directly since all are public. No method validates a field or derives one field from another.
 * toString dumps every field, nested objects included.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class CardInfo implements Serializable {
    public static final long serialVersionUID=1;
    public int id;
    /**
     * userId, clubId and categoryId are bare ids, while userInfo and categoryInfo are filled
     * separately, so a card can carry an id alongside a null or mismatched object.
     */
    public int userId;
    public int clubId;
    public int categoryId;
    public int cardType;
    /**
     * startTime and endTime are never compared here, so an endTime before startTime is accepted as
     * is.
     */
    public int startTime;
    public int endTime;
    public int status;// 状态
    /**
     * Like status, this is a plain int whose allowed values are not enforced here.
     */
    public int isAutoStart;// 是否自动冻结和解冻
    public String boughtType;// 购买方式
    public String cardNo;// 卡号
    /**
     * amount, real_amount, balance and real_balance are four independent floats. No method here
     * keeps balance within amount or recomputes one from ratio, so code that updates one must
     * update the related ones itself.
     */
    public float amount;// 实际收取金额
    public float real_amount;// 真实的卡金额
    public float balance;// 当前余额
    public float real_balance;// 真实的余额
    /**
     * ratio is only stored; the class does no arithmetic with it.
     */
    public float ratio;
    public int boughtTime;// 购买时间
    /**
     * Holds whatever int the caller sets; nothing here changes it when endTime passes.
     */
    public int deadlineNotified;// 是否通知过到期时间
    public int operator;
    /**
     * sellerId pairs with sellerUser, and operator with operatorUser, in the same loose way: id
     * and object are set separately.
     */
    public int sellerId;// 销售员的id
    public int createdTime;
    public int updatedTime;
    public MemberInfo operatorUser;
    public MemberInfo sellerUser;
    public MemberInfo userInfo;
    /**
     * These nested objects are written out with the card, so a non-null reference whose class is
     * not Serializable makes writing a CardInfo fail with NotSerializableException.
     */
    public CardCategoryInfo categoryInfo;


    /**
     * Arguments map by position in declaration order. amount, real_amount, balance, real_balance
     * and ratio are adjacent floats, so a swapped pair compiles and silently stores wrong values.
     */
    public CardInfo(int id, int userId, int clubId, int categoryId, int cardType, int startTime, int endTime, int status, int isAutoStart, String boughtType, String cardNo, float amount, float real_amount, float balance, float real_balance, float ratio, int boughtTime, int deadlineNotified, int operator, int sellerId, int createdTime, int updatedTime, MemberInfo operatorUser, MemberInfo sellerUser, MemberInfo userInfo, CardCategoryInfo categoryInfo) {
        this.id = id;
        this.userId = userId;
        this.clubId = clubId;
        this.categoryId = categoryId;
        this.cardType = cardType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.isAutoStart = isAutoStart;
        this.boughtType = boughtType;
        this.cardNo = cardNo;
        this.amount = amount;
        this.real_amount = real_amount;
        this.balance = balance;
        this.real_balance = real_balance;
        this.ratio = ratio;
        this.boughtTime = boughtTime;
        this.deadlineNotified = deadlineNotified;
        this.operator = operator;
        this.sellerId = sellerId;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.operatorUser = operatorUser;
        this.sellerUser = sellerUser;
        this.userInfo = userInfo;
        this.categoryInfo = categoryInfo;
    }

    public float getAmount() {
        return amount;
    }

    public float getBalance() {
        return balance;
    }

    public int getBoughtTime() {
        return boughtTime;
    }

    public String getBoughtType() {
        return boughtType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getCardType() {
        return cardType;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public CardCategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public int getClubId() {
        return clubId;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public int getDeadlineNotified() {
        return deadlineNotified;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getIsAutoStart() {
        return isAutoStart;
    }

    public int getOperator() {
        return operator;
    }

    public MemberInfo getOperatorUser() {
        return operatorUser;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * The accessor names keep the field's underscore, as getReal_amount and setReal_amount, and
     * code that looks them up by name must use that spelling.
     */
    public float getReal_amount() {
        return real_amount;
    }

    public float getReal_balance() {
        return real_balance;
    }

    public int getSellerId() {
        return sellerId;
    }

    public MemberInfo getSellerUser() {
        return sellerUser;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getUpdatedTime() {
        return updatedTime;
    }

    public int getUserId() {
        return userId;
    }

    public MemberInfo getUserInfo() {
        return userInfo;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setBoughtTime(int boughtTime) {
        this.boughtTime = boughtTime;
    }

    public void setBoughtType(String boughtType) {
        this.boughtType = boughtType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryInfo(CardCategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public void setDeadlineNotified(int deadlineNotified) {
        this.deadlineNotified = deadlineNotified;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAutoStart(int isAutoStart) {
        this.isAutoStart = isAutoStart;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setOperatorUser(MemberInfo operatorUser) {
        this.operatorUser = operatorUser;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setReal_amount(float real_amount) {
        this.real_amount = real_amount;
    }

    public void setReal_balance(float real_balance) {
        this.real_balance = real_balance;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerUser(MemberInfo sellerUser) {
        this.sellerUser = sellerUser;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedTime(int updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserInfo(MemberInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Concatenates all 26 fields and quotes the strings, so a null cardNo shows as 'null'. Each
     * nested member or category object adds its own toString text, which can make one line very
     * long.
     */
    @Override
    public String toString() {
        return "CardInfo{" +
                "id=" + id +
                ", userId=" + userId +
                ", clubId=" + clubId +
                ", categoryId=" + categoryId +
                ", cardType=" + cardType +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", status=" + status +
                ", isAutoStart=" + isAutoStart +
                ", boughtType='" + boughtType + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", amount=" + amount +
                ", real_amount=" + real_amount +
                ", balance=" + balance +
                ", real_balance=" + real_balance +
                ", ratio=" + ratio +
                ", boughtTime=" + boughtTime +
                ", deadlineNotified=" + deadlineNotified +
                ", operator=" + operator +
                ", sellerId=" + sellerId +
                ", createdTime=" + createdTime +
                ", updatedTime=" + updatedTime +
                ", operatorUser=" + operatorUser +
                ", sellerUser=" + sellerUser +
                ", userInfo=" + userInfo +
                ", categoryInfo=" + categoryInfo +
                '}';
    }

    /**
     * Returns the fixed serialization version constant, 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
