/*
 * Serializable pair of a category id and a float price, with plain accessors and toString;
 * CheckInSlotInfo uses it as the element type of its cardPrice list.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class CardPriceInfo implements Serializable {
    public static final long serialVersionUID=1;
    public int categoryId;
    /**
     * Stored as a float, so a price such as 0.1 is held approximately.
     */
    public float price;

    public CardPriceInfo(int categoryId, float price) {
        this.categoryId = categoryId;
        this.price = price;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public float getPrice() {
        return price;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "CardPriceInfo{" +
                "categoryId=" + categoryId +
                ", price=" + price +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
