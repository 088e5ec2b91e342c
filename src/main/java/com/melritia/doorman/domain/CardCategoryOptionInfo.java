/*
 * Serializable, mutable record of one option under a category. It holds integer settings, two
 * float amounts, a text body, an operator id with a member object, and the owning category object.
 * The constructor fills every field in declaration order. After that, each field can be read or
 * changed directly, since all are public, or through its getter and setter, and neither path
 * checks or converts a value. toString renders every field, including both nested objects.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class CardCategoryOptionInfo implements Serializable {
    /**
     * Kept at 1, so Java serialization treats streams written earlier as this class's version even
     * after fields change.
     */
    public static final long serialVersionUID=1;
    public int id;
    public int categoryId;
    /**
     * canCreate, canCharge, forStaff and isDayLimit are ints, not booleans, and nothing here
     * limits them to particular values.
     */
    public int canCreate;
    public int canCharge;
    public int forStaff;
    public int isDayLimit;
    /**
     * days is stored independently of isDayLimit, so a nonzero days is kept even when isDayLimit
     * is zero.
     */
    public int days;
    /**
     * charge and price are floats, so decimal amounts are approximate: 0.1f is really
     * 0.100000001…, though toString prints the short form 0.1.
     */
    public float charge;
    public float price;
    public String content;
    /**
     * operator holds an id and operatorUser the member object, and they are set separately with no
     * check that they agree.
     */
    public int operator;
    public int updatedTime;
    public int createdTime;
    public MemberInfo operatorUser;
    /**
     * categoryInfo is likewise independent of categoryId, so it may be null or refer to a
     * different category.
     */
    public CardCategoryInfo categoryInfo;

    /**
     * Arguments map to fields by position, and several ints sit side by side, so swapping
     * canCreate and canCharge still compiles and stores the wrong values.
     */
    public CardCategoryOptionInfo(int id, int categoryId, int canCreate, int canCharge, int forStaff, int isDayLimit, int days, float charge, float price, String content, int operator, int updatedTime, int createdTime, MemberInfo operatorUser, CardCategoryInfo categoryInfo) {
        this.id = id;
        this.categoryId = categoryId;
        this.canCreate = canCreate;
        this.canCharge = canCharge;
        this.forStaff = forStaff;
        this.isDayLimit = isDayLimit;
        this.days = days;
        this.charge = charge;
        this.price = price;
        this.content = content;
        this.operator = operator;
        this.updatedTime = updatedTime;
        this.createdTime = createdTime;
        this.operatorUser = operatorUser;
        this.categoryInfo = categoryInfo;
    }

    public int getCanCharge() {
        return canCharge;
    }

    public int getCanCreate() {
        return canCreate;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public CardCategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public float getCharge() {
        return charge;
    }

    public String getContent() {
        return content;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public int getDays() {
        return days;
    }

    public int getForStaff() {
        return forStaff;
    }

    public int getId() {
        return id;
    }

    public int getIsDayLimit() {
        return isDayLimit;
    }

    public int getOperator() {
        return operator;
    }

    public MemberInfo getOperatorUser() {
        return operatorUser;
    }

    public float getPrice() {
        return price;
    }

    public int getUpdatedTime() {
        return updatedTime;
    }

    public void setCanCharge(int canCharge) {
        this.canCharge = canCharge;
    }

    public void setCanCreate(int canCreate) {
        this.canCreate = canCreate;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryInfo(CardCategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public void setCharge(float charge) {
        this.charge = charge;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setForStaff(int forStaff) {
        this.forStaff = forStaff;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDayLimit(int isDayLimit) {
        this.isDayLimit = isDayLimit;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setOperatorUser(MemberInfo operatorUser) {
        this.operatorUser = operatorUser;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setUpdatedTime(int updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * Uses string concatenation, so a null content prints as 'null' inside quotes and null nested
     * objects print as null; non-null ones add their own toString text.
     */
    @Override
    public String toString() {
        return "CardCategoryOptionInfo{" +
                "id=" + id +
                ", categoryId=" + categoryId +
                ", canCreate=" + canCreate +
                ", canCharge=" + canCharge +
                ", forStaff=" + forStaff +
                ", isDayLimit=" + isDayLimit +
                ", days=" + days +
                ", charge=" + charge +
                ", price=" + price +
                ", content='" + content + '\'' +
                ", operator=" + operator +
                ", updatedTime=" + updatedTime +
                ", createdTime=" + createdTime +
                ", operatorUser=" + operatorUser +
                ", categoryInfo=" + categoryInfo +
                '}';
    }

}
