/*
 * Holds one card category: type, enable flag, name, weight and description, several purchase and
 * booking limits, service-term settings, a chain flag, an operator id and timestamps, plus the
 * operator as a MemberInfo, the clubs it applies to and its options. The fields are public ints,
 * Strings or lists, with getters and setters that store values unchecked, and the only constructor
 * takes all 22 values. Because the class is Serializable, operatorUser and every element of clubs
 * and options must be serializable when present. toString prints nested objects and lists through
 * their own toString.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 休闲场馆卡种
 */
public class CardCategoryInfo implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    /**
     * id is an int, and nothing in this class guarantees it is unique or non-zero.
     */
    public int id;
    /** 卡类型 */
    public int cardType;
    /** 是否启用 */
    public int isEnable;
    public String name;
    public int weight;
    /** 卡描述 */
    public String content;
    /** 使用条件 */
    public int isLimit;
    /**
     * limitBuy and limitPreTimes are plain ints with no unit fixed here. No relation is enforced
     * among the day, week and month limits, so a day limit larger than the week limit can be
     * stored.
     */
    public int limitBuy;
    public int limitPreTimes;
    /** 每天内可预约*时段 */
    public int limitDayTimes;
    /** 每周*可预约*次 */
    public int limitWeekTimes;
    /** 每月*可预约*次 */
    public int limitMonthTimes;
    /** 服务期 */
    public int isOpenServiceTerm;
    /** 服务期 */
    public int hasServiceTerm;
    /** 服务期 */
    public int newServiceTermId;
    /** 是否通用 */
    public int isChain;
    /**
     * operator is an int id while operatorUser holds a MemberInfo. Nothing keeps the two in step
     * when either one is set.
     */
    public int operator;
    /**
     * updatedTime comes before createdTime here and in the constructor, the opposite of
     * AccessControlInfo. Both are ints, so the argument order must be matched by hand.
     */
    public int updatedTime;
    public int createdTime;

    public MemberInfo operatorUser;
    /**
     * The initializers create empty lists, but the constructor replaces both with its arguments,
     * so passing null leaves the field null rather than empty.
     */
    public ArrayList<ClubInfo> clubs = new ArrayList<>();
    public ArrayList<CardCategoryOptionInfo> options = new ArrayList<>();

    /**
     * A long run of int parameters, limitPreTimes through isChain, lets a misplaced argument
     * compile without error.
     */
    public CardCategoryInfo(int id, int cardType, int isEnable, String name, int weight, String content, int isLimit, int limitBuy, int limitPreTimes, int limitDayTimes, int limitWeekTimes, int limitMonthTimes, int isOpenServiceTerm, int hasServiceTerm, int newServiceTermId, int isChain, int operator, int updatedTime, int createdTime, MemberInfo operatorUser, ArrayList<ClubInfo> clubs, ArrayList<CardCategoryOptionInfo> options) {
        this.id = id;
        this.cardType = cardType;
        this.isEnable = isEnable;
        this.name = name;
        this.weight = weight;
        this.content = content;
        this.isLimit = isLimit;
        this.limitBuy = limitBuy;
        this.limitPreTimes = limitPreTimes;
        this.limitDayTimes = limitDayTimes;
        this.limitWeekTimes = limitWeekTimes;
        this.limitMonthTimes = limitMonthTimes;
        this.isOpenServiceTerm = isOpenServiceTerm;
        this.hasServiceTerm = hasServiceTerm;
        this.newServiceTermId = newServiceTermId;
        this.isChain = isChain;
        this.operator = operator;
        this.updatedTime = updatedTime;
        this.createdTime = createdTime;
        this.operatorUser = operatorUser;
        this.clubs = clubs;
        this.options = options;
    }

    public int getCardType() {
        return cardType;
    }

    /**
     * Returns the list itself, not a copy, so a caller adding or removing clubs changes this
     * object.
     */
    public ArrayList<ClubInfo> getClubs() {
        return clubs;
    }

    public String getContent() {
        return content;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public int getHasServiceTerm() {
        return hasServiceTerm;
    }

    public int getId() {
        return id;
    }

    public int getIsChain() {
        return isChain;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public int getIsOpenServiceTerm() {
        return isOpenServiceTerm;
    }

    public int getLimitBuy() {
        return limitBuy;
    }

    public int getLimitDayTimes() {
        return limitDayTimes;
    }

    public int getLimitMonthTimes() {
        return limitMonthTimes;
    }

    public int getLimitPreTimes() {
        return limitPreTimes;
    }

    public int getLimitWeekTimes() {
        return limitWeekTimes;
    }

    public String getName() {
        return name;
    }

    public int getNewServiceTermId() {
        return newServiceTermId;
    }

    public int getOperator() {
        return operator;
    }

    public MemberInfo getOperatorUser() {
        return operatorUser;
    }

    /**
     * Also returns the live list, so changes the caller makes are seen here.
     */
    public ArrayList<CardCategoryOptionInfo> getOptions() {
        return options;
    }

    public int getUpdatedTime() {
        return updatedTime;
    }

    public int getWeight() {
        return weight;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    /**
     * Stores the given list by reference, so later changes to the caller's list show through here.
     */
    public void setClubs(ArrayList<ClubInfo> clubs) {
        this.clubs = clubs;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public void setHasServiceTerm(int hasServiceTerm) {
        this.hasServiceTerm = hasServiceTerm;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsChain(int isChain) {
        this.isChain = isChain;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public void setIsOpenServiceTerm(int isOpenServiceTerm) {
        this.isOpenServiceTerm = isOpenServiceTerm;
    }

    public void setLimitBuy(int limitBuy) {
        this.limitBuy = limitBuy;
    }

    public void setLimitDayTimes(int limitDayTimes) {
        this.limitDayTimes = limitDayTimes;
    }

    public void setLimitMonthTimes(int limitMonthTimes) {
        this.limitMonthTimes = limitMonthTimes;
    }

    public void setLimitPreTimes(int limitPreTimes) {
        this.limitPreTimes = limitPreTimes;
    }

    public void setLimitWeekTimes(int limitWeekTimes) {
        this.limitWeekTimes = limitWeekTimes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewServiceTermId(int newServiceTermId) {
        this.newServiceTermId = newServiceTermId;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setOperatorUser(MemberInfo operatorUser) {
        this.operatorUser = operatorUser;
    }

    /**
     * Stores the given list by reference; passing null leaves options null.
     */
    public void setOptions(ArrayList<CardCategoryOptionInfo> options) {
        this.options = options;
    }

    public void setUpdatedTime(int updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // clubs and options are printed with ArrayList's toString, which calls each element's
        // toString, so long lists give long output.
        return "CardCategoryInfo{" +
                "id=" + id +
                ", cardType=" + cardType +
                ", isEnable=" + isEnable +
                ", name='" + name + '\'' +
                ", weight=" + weight +
                ", content='" + content + '\'' +
                ", isLimit=" + isLimit +
                ", limitBuy=" + limitBuy +
                ", limitPreTimes=" + limitPreTimes +
                ", limitDayTimes=" + limitDayTimes +
                ", limitWeekTimes=" + limitWeekTimes +
                ", limitMonthTimes=" + limitMonthTimes +
                ", isOpenServiceTerm=" + isOpenServiceTerm +
                ", hasServiceTerm=" + hasServiceTerm +
                ", newServiceTermId=" + newServiceTermId +
                ", isChain=" + isChain +
                ", operator=" + operator +
                ", updatedTime=" + updatedTime +
                ", createdTime=" + createdTime +
                ", operatorUser=" + operatorUser +
                ", clubs=" + clubs +
                ", options=" + options +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
