/*
 * Flat serializable record of three int ids, a title, an int inventory count, two float prices and
 * two int time fields, each reachable through a public field or a getter and setter pair. Nothing
 * is checked or derived, and every value is kept exactly as the constructor or a setter supplies
 * it.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class CommodityInventoryInfo implements Serializable {
    public static final long serialVersionUID = 1L;

    public int id;
    public int clubId;
    public int commodityId;
    public String title;
    public int inventory;
    /**
     * price and vipPrice are float, so decimal amounts are approximate: 0.1f is stored as the
     * nearest binary value, and totals built from many prices can drift.
     */
    public float price;
    public float vipPrice;
    public int createdTime;
    public int updatedTime;

    /**
     * The nine parameters are positional and several neighbours share a type (price and vipPrice,
     * createdTime and updatedTime), so swapping such a pair compiles without any error and must be
     * checked by eye.
     */
    public CommodityInventoryInfo(int id, int clubId, int commodityId, String title, int inventory, float price, float vipPrice, int createdTime, int updatedTime) {
        this.id = id;
        this.clubId = clubId;
        this.commodityId = commodityId;
        this.title = title;
        this.inventory = inventory;
        this.price = price;
        this.vipPrice = vipPrice;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
    }

    public int getClubId() {
        return clubId;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public int getId() {
        return id;
    }

    public int getInventory() {
        return inventory;
    }

    public float getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public int getUpdatedTime() {
        return updatedTime;
    }

    public float getVipPrice() {
        return vipPrice;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedTime(int updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setVipPrice(float vipPrice) {
        this.vipPrice = vipPrice;
    }

    @Override
    public String toString() {
        // title is wrapped in single quotes, and a null title prints as title='null', the same
        // text a title equal to "null" gives.
        return "CommodityInventoryInfo{" +
                "id=" + id +
                ", clubId=" + clubId +
                ", commodityId=" + commodityId +
                ", title='" + title + '\'' +
                ", inventory=" + inventory +
                ", price=" + price +
                ", vipPrice=" + vipPrice +
                ", createdTime=" + createdTime +
                ", updatedTime=" + updatedTime +
                '}';
    }

    /**
     * Static accessor that returns the constant 1L and needs no instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
