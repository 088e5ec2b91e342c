/*
 * Holds a category string with a list of nested entries, each entry having a title, a float price
 * and three int counters, so both levels can be passed around and serialized as one object. Each
 * outer object refers to one list, and both levels offer public fields as well as matching getters
 * and setters, so a value can be read or changed either way.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class CommodityIngredientInfo implements Serializable {
    /**
     * Java serialization checks this id when reading; changing it makes instances serialized under
     * the old value fail to load with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

    public String cate;
    /**
     * The constructor and setter store the list exactly as passed, with no copy and no null check,
     * so a null list stays null and toString then prints sub=null.
     */
    public ArrayList<CommodityIngredientSubInfo> sub;

    public CommodityIngredientInfo(String cate, ArrayList<CommodityIngredientSubInfo> sub) {
        this.cate = cate;
        this.sub = sub;
    }

    public String getCate() {
        return cate;
    }

    /**
     * Returns the list object this instance holds, so entries added or removed through it change
     * this object.
     */
    public ArrayList<CommodityIngredientSubInfo> getSub() {
        return sub;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public void setSub(ArrayList<CommodityIngredientSubInfo> sub) {
        this.sub = sub;
    }

    @Override
    public String toString() {
        // The list is printed through ArrayList.toString, which puts each entry's own toString
        // inside brackets; with cate "x" and an empty list the result is
        // CommodityIngredientInfo{cate='x', sub=[]}.
        return "CommodityIngredientInfo{" +
                "cate='" + cate + '\'' +
                ", sub=" + sub +
                '}';
    }

    /**
     * Being static, an entry can be created without an outer instance, and it implements
     * Serializable itself, which Java serialization requires of every element in the outer list.
     */
    public static class CommodityIngredientSubInfo implements Serializable {
        public static final long serialVersionUID = 1L;
        public String title;
        public float price;
        public int inventory;
        public int hot;
        public int recommend;

        public CommodityIngredientSubInfo(String title, float price, int inventory, int hot, int recommend) {
            this.title = title;
            this.price = price;
            this.inventory = inventory;
            this.hot = hot;
            this.recommend = recommend;
        }

        public int getHot() {
            return hot;
        }

        public int getInventory() {
            return inventory;
        }

        public float getPrice() {
            return price;
        }

        public int getRecommend() {
            return recommend;
        }

        public String getTitle() {
            return title;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // price goes through Float.toString, so a price of 12f prints as price=12.0, not
            // price=12.
            return "CommodityIngredientSubInfo{" +
                    "title='" + title + '\'' +
                    ", price=" + price +
                    ", inventory=" + inventory +
                    ", hot=" + hot +
                    ", recommend=" + recommend +
                    '}';
        }
    }
}
