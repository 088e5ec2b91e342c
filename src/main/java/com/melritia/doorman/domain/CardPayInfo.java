/*
 * Serializable holder for a category id, a name, a card type and a costs value typed as Object. It
 * also has an inner class pairing a count with a float price. Fields are set in the constructor
 * and later through setters or directly. toString prints costs through its own toString, whatever
 * type it holds at run time.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class CardPayInfo implements Serializable {
    public static final long serialVersionUID=1;
    public int categoryId;
    /**
     * costs accepts any object, so readers must check its runtime type before casting; a null is
     * stored and prints as null.
     */
    public Object costs;
    public String name;
    public int cardType;

    public CardPayInfo(int categoryId, Object costs, String name, int cardType) {
        this.categoryId = categoryId;
        this.costs = costs;
        this.name = name;
        this.cardType = cardType;
    }

    public int getCardType() {
        return cardType;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public Object getCosts() {
        return costs;
    }

    public String getName() {
        return name;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCosts(Object costs) {
        this.costs = costs;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CardPayInfo{" +
                "categoryId=" + categoryId +
                ", costs=" + costs +
                ", name='" + name + '\'' +
                ", cardType=" + cardType +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * A non-static inner class: each instance holds a reference to an enclosing CardPayInfo. It
     * must be created as outer.new CardPayCostInfo(num, price) and cannot exist without one.
     */
    public class CardPayCostInfo{
        public int num;
        public float price;

        public CardPayCostInfo(int num, float price) {
            this.num = num;
            this.price = price;
        }

        public int getNum() {
            return num;
        }

        public float getPrice() {
            return price;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        @Override
        public String toString() {
            return "CardPayCostInfo{" +
                    "num=" + num +
                    ", price=" + price +
                    '}';
        }

    }
}
