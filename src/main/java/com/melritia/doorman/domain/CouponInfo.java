/*
 * Serializable record joining a coupon's own fields (code, type, target, status, deadline, rate,
 * amount) with order fields (id, discount, time, title) and two linked objects, a RoleInfo and a
 * MemberInfo. The int ids operator and userId sit beside those linked objects, and nothing here
 * keeps each pair consistent. Every field is set independently, through the 22-argument
 * constructor or its own setter. toString prints the linked objects through their own toString
 * output.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class CouponInfo implements Serializable {
    public static final long serialVersionUID = 1L;

    public int id;
    public String code;
    public int userId;
    public int clubId;
    public int couponId;
    /**
     * couponType, status and openAutoType are plain ints with no range check, so any int is
     * accepted; no value is given a meaning in this class.
     */
    public int couponType;
    public String targetType;
    public int targetId;
    public int status;
    public int openAutoType;
    public int deadline;
    /**
     * rate and amount are separate floats, and this class never computes a discount or an
     * orderDiscount from either of them.
     */
    public float rate;
    public float amount;
    /**
     * The order fields are stored as given and never filled in or cleared together, so orderId can
     * be set while orderTitle is still null.
     */
    public int orderId;
    public float orderDiscount;
    public int orderTime;
    public String orderTitle;
    public int operator;
    public int updatedTime;
    public int createdTime;
    /**
     * Held by reference next to the int operator; either linked object may be null, and a null
     * prints as operatorInfo=null or userInfo=null.
     */
    public RoleInfo operatorInfo;
    public MemberInfo userInfo;

    /**
     * The 22 positional parameters include runs of adjacent ints (userId, clubId, couponId,
     * couponType) and floats (rate, amount), so a swapped argument compiles silently. orderTitle
     * comes before operator, and updatedTime comes before createdTime.
     */
    public CouponInfo(int id, String code, int userId, int clubId, int couponId, int couponType, String targetType, int targetId, int status, int openAutoType, int deadline, float rate, float amount, int orderId, float orderDiscount, int orderTime, String orderTitle, int operator, int updatedTime, int createdTime, RoleInfo operatorInfo, MemberInfo userInfo) {
        this.id = id;
        this.code = code;
        this.userId = userId;
        this.clubId = clubId;
        this.couponId = couponId;
        this.couponType = couponType;
        this.targetType = targetType;
        this.targetId = targetId;
        this.status = status;
        this.openAutoType = openAutoType;
        this.deadline = deadline;
        this.rate = rate;
        this.amount = amount;
        this.orderId = orderId;
        this.orderDiscount = orderDiscount;
        this.orderTime = orderTime;
        this.orderTitle = orderTitle;
        this.operator = operator;
        this.updatedTime = updatedTime;
        this.createdTime = createdTime;
        this.operatorInfo = operatorInfo;
        this.userInfo = userInfo;
    }

    public float getAmount() {
        return amount;
    }

    public int getClubId() {
        return clubId;
    }

    public String getCode() {
        return code;
    }

    public int getCouponId() {
        return couponId;
    }

    public int getCouponType() {
        return couponType;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public int getDeadline() {
        return deadline;
    }

    public int getId() {
        return id;
    }

    public int getOpenAutoType() {
        return openAutoType;
    }

    public int getOperator() {
        return operator;
    }

    /**
     * Returns the held RoleInfo itself, so changes made to it through the returned reference show
     * up in this coupon.
     */
    public RoleInfo getOperatorInfo() {
        return operatorInfo;
    }

    public float getOrderDiscount() {
        return orderDiscount;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderTime() {
        return orderTime;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public float getRate() {
        return rate;
    }

    public int getStatus() {
        return status;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getTargetType() {
        return targetType;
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

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOpenAutoType(int openAutoType) {
        this.openAutoType = openAutoType;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setOperatorInfo(RoleInfo operatorInfo) {
        this.operatorInfo = operatorInfo;
    }

    public void setOrderDiscount(float orderDiscount) {
        this.orderDiscount = orderDiscount;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderTime(int orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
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

    @Override
    public String toString() {
        // code and targetType are printed in single quotes while orderTitle is printed without
        // them, so a null orderTitle shows as orderTitle=null. The two linked objects are added
        // through their own toString, so the length of the output depends on them.
        return "CouponInfo{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", userId=" + userId +
                ", clubId=" + clubId +
                ", couponId=" + couponId +
                ", couponType=" + couponType +
                ", targetType='" + targetType + '\'' +
                ", targetId=" + targetId +
                ", status=" + status +
                ", openAutoType=" + openAutoType +
                ", deadline=" + deadline +
                ", rate=" + rate +
                ", amount=" + amount +
                ", orderId=" + orderId +
                ", orderDiscount=" + orderDiscount +
                ", orderTime=" + orderTime +
                ", orderTitle=" + orderTitle +
                ", operator=" + operator +
                ", updatedTime=" + updatedTime +
                ", createdTime=" + createdTime +
                ", operatorInfo=" + operatorInfo +
                ", userInfo=" + userInfo +
                '}';
    }

    /**
     * Static accessor returning the class's constant 1L; the value comes from the class, not from
     * any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
