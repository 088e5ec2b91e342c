/*
 * Serializable record of one check-in slot. It holds a base float price, a list of per-category
 * prices as CardPriceInfo pairs, a valid time, an operator id and two int times. The constructor
 * stores the given list reference, and the getter and setter pass that same list in and out. As a
 * result, the slot and its callers share one mutable list. toString prints the list using each
 * element's own toString.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckInSlotInfo implements Serializable {
    public static final long serialVersionUID=1;
    public int id;
    public int clubId;
    /**
     * price stands apart from the entries in cardPrice, and the class never chooses between them.
     */
    public float price;
    /**
     * The constructor replaces this initializer, so a null argument leaves cardPrice null. Nothing
     * checks for duplicates, so one category id may appear in several entries.
     */
    public ArrayList<CardPriceInfo> cardPrice = new ArrayList<>();
    /**
     * validTime is a bare int; no unit or range is enforced here.
     */
    public int validTime;
    public int operator;
    public int updatedTime;
    public int createdTime;

    public CheckInSlotInfo(int id, int clubId, float price, ArrayList<CardPriceInfo> cardPrice, int validTime, int operator, int updatedTime, int createdTime) {
        this.id = id;
        this.clubId = clubId;
        this.price = price;
        this.cardPrice = cardPrice;
        this.validTime = validTime;
        this.operator = operator;
        this.updatedTime = updatedTime;
        this.createdTime = createdTime;
    }

    public ArrayList<CardPriceInfo> getCardPrice() {
        return cardPrice;
    }

    public int getClubId() {
        return clubId;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public int getId() {
        return id;
    }

    public int getOperator() {
        return operator;
    }

    public float getPrice() {
        return price;
    }

    public int getUpdatedTime() {
        return updatedTime;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setCardPrice(ArrayList<CardPriceInfo> cardPrice) {
        this.cardPrice = cardPrice;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setUpdatedTime(int updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    @Override
    public String toString() {
        return "CheckInSlotInfo{" +
                "id=" + id +
                ", clubId=" + clubId +
                ", price=" + price +
                ", cardPrice=" + cardPrice +
                ", validTime=" + validTime +
                ", operator=" + operator +
                ", updatedTime=" + updatedTime +
                ", createdTime=" + createdTime +
                '}';
    }

    /**
     * Returns the serialization version constant, 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
