/*
 * Holds one commodity's data as a mutable, serializable bean: public fields, matching getters and
 * setters, a no-argument constructor, a full constructor and a toString. Two lists hang off it.
 * ingredientList starts null, while inventoryList starts as an empty ArrayList through its field
 * initializer, so the two behave differently after the no-argument constructor. Getters hand out
 * the live lists and setters store whatever reference they are given, so any holder of a list can
 * change this object's contents.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing a CommodityInfo also writes both ArrayLists and each element in them, so element
 * objects must be Serializable whenever a list is non-empty.
 */
public class CommodityInfo implements Serializable {

   /**
    * Fields use public access, so code can bypass the setters; nothing here validates ids, counts
    * or prices.
    */
   public int id;
   public int clubId;
   public String title;
   public String subTitle;
   public String picture;
   public String pictures;
   public String unitName;
   /**
    * Has no initializer, unlike inventoryList. After the no-argument constructor it is null, and
    * calling add on it through the getter throws NullPointerException until a list is set.
    */
   public ArrayList<CommodityIngredientInfo> ingredientList;
   public int categoryId;
   public int subCategoryId;
   public int brand;
   public String status;
   public int weight;
   public String deliveryTypes;
   public int vipPay;
   public String vipCardTypes;
   public int inventory;
   public int inventoryId;
   /**
    * maxPrice and minPrice are floats, and nothing enforces minPrice <= maxPrice. Decimal prices
    * are stored approximately: 0.1f widened to double is 0.10000000149011612, and sums of many
    * such values drift further.
    */
   public float maxPrice;
   public float minPrice;
   public String desc;
   public String distributionType;
   public float distributionValue;
   public int sales;
   public String specificationList;
   public int operator;
   public int publishedTime;
   public String barCode;
   public int createdTime;
   public int updatedTime;
   public int num;

    /**
     * Relies on field initializers: inventoryList becomes a new empty ArrayList, while every other
     * reference stays null and every number stays 0.
     */
    public CommodityInfo() {
    }

    public String getBarCode() {
        return barCode;
    }

    public int getBrand() {
        return brand;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getClubId() {
        return clubId;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public String getDeliveryTypes() {
        return deliveryTypes;
    }

    public String getDesc() {
        return desc;
    }

    public String getDistributionType() {
        return distributionType;
    }

    public float getDistributionValue() {
        return distributionValue;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, not a copy, so additions or removals by the caller change
     * this object directly.
     */
    public ArrayList<CommodityIngredientInfo> getIngredientList() {
        return ingredientList;
    }

    public int getInventory() {
        return inventory;
    }

    public int getInventoryId() {
        return inventoryId;
    }

    /**
     * Reads a field declared further down the class, which Java allows inside method bodies. Like
     * the other list getter, it exposes the live list.
     */
    public ArrayList<CommodityInventoryInfo> getInventoryList() {
        return inventoryList;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public int getNum() {
        return num;
    }

    public int getOperator() {
        return operator;
    }

    public String getPicture() {
        return picture;
    }

    public String getPictures() {
        return pictures;
    }

    public int getPublishedTime() {
        return publishedTime;
    }

    public int getSales() {
        return sales;
    }

    public String getSpecificationList() {
        return specificationList;
    }

    public String getStatus() {
        return status;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitName() {
        return unitName;
    }

    public int getUpdatedTime() {
        return updatedTime;
    }

    public String getVipCardTypes() {
        return vipCardTypes;
    }

    public int getVipPay() {
        return vipPay;
    }

    public int getWeight() {
        return weight;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public void setDeliveryTypes(String deliveryTypes) {
        this.deliveryTypes = deliveryTypes;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDistributionType(String distributionType) {
        this.distributionType = distributionType;
    }

    public void setDistributionValue(float distributionValue) {
        this.distributionValue = distributionValue;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIngredientList(ArrayList<CommodityIngredientInfo> ingredientList) {
        this.ingredientList = ingredientList;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setInventoryId(int inventoryId) {
        this.inventoryId = inventoryId;
    }

    /**
     * Replaces the default empty list with the given reference, including null. After that, code
     * that assumed a non-null inventoryList can fail.
     */
    public void setInventoryList(ArrayList<CommodityInventoryInfo> inventoryList) {
        this.inventoryList = inventoryList;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public void setPublishedTime(int publishedTime) {
        this.publishedTime = publishedTime;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setSpecificationList(String specificationList) {
        this.specificationList = specificationList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUpdatedTime(int updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setVipCardTypes(String vipCardTypes) {
        this.vipCardTypes = vipCardTypes;
    }

    public void setVipPay(int vipPay) {
        this.vipPay = vipPay;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * The initializer runs before any constructor body. The no-argument constructor keeps this
     * empty list, but the full constructor then overwrites it with its last argument.
     */
    public ArrayList<CommodityInventoryInfo> inventoryList = new ArrayList<>();


    /**
     * All 32 arguments are positional, and several neighbours share a type, such as categoryId,
     * subCategoryId and brand. Swapped arguments compile silently. Passing null for inventoryList
     * discards the default empty list, so the two constructors can leave inventoryList in
     * different states.
     */
    public CommodityInfo(int id, int clubId, String title, String subTitle, String picture,
                         String pictures, String unitName, ArrayList<CommodityIngredientInfo> ingredientList,
                         int categoryId, int subCategoryId, int brand, String status, int weight,
                         String deliveryTypes, int vipPay, String vipCardTypes, int inventory,
                         int inventoryId, float maxPrice, float minPrice, String desc,
                         String distributionType, float distributionValue, int sales,
                         String specificationList, int operator, int publishedTime, String barCode,
                         int createdTime, int updatedTime, int num, ArrayList<CommodityInventoryInfo> inventoryList) {
        this.id = id;
        this.clubId = clubId;
        this.title = title;
        this.subTitle = subTitle;
        this.picture = picture;
        this.pictures = pictures;
        this.unitName = unitName;
        this.ingredientList = ingredientList;
        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
        this.brand = brand;
        this.status = status;
        this.weight = weight;
        this.deliveryTypes = deliveryTypes;
        this.vipPay = vipPay;
        this.vipCardTypes = vipCardTypes;
        this.inventory = inventory;
        this.inventoryId = inventoryId;
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
        this.desc = desc;
        this.distributionType = distributionType;
        this.distributionValue = distributionValue;
        this.sales = sales;
        this.specificationList = specificationList;
        this.operator = operator;
        this.publishedTime = publishedTime;
        this.barCode = barCode;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.num = num;
        this.inventoryList = inventoryList;
    }
    @Override
    public String toString() {
        // Lists print through ArrayList.toString as bracketed, comma-separated element strings
        // such as [a, b]. A null list prints as null and an empty one as [], which tells a
        // maintainer which constructor path produced the object.
        return "CommodityInfo{" +
                "id=" + id +
                ", clubId=" + clubId +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", picture='" + picture + '\'' +
                ", pictures='" + pictures + '\'' +
                ", unitName='" + unitName + '\'' +
                ", ingredientList=" + ingredientList +
                ", categoryId=" + categoryId +
                ", subCategoryId=" + subCategoryId +
                ", brand=" + brand +
                ", status='" + status + '\'' +
                ", weight=" + weight +
                ", deliveryTypes='" + deliveryTypes + '\'' +
                ", vipPay=" + vipPay +
                ", vipCardTypes='" + vipCardTypes + '\'' +
                ", inventory=" + inventory +
                ", inventoryId=" + inventoryId +
                ", maxPrice=" + maxPrice +
                ", minPrice=" + minPrice +
                ", desc='" + desc + '\'' +
                ", distributionType='" + distributionType + '\'' +
                ", distributionValue=" + distributionValue +
                ", sales=" + sales +
                ", specificationList='" + specificationList + '\'' +
                ", operator=" + operator +
                ", publishedTime=" + publishedTime +
                ", barCode='" + barCode + '\'' +
                ", createdTime=" + createdTime +
                ", updatedTime=" + updatedTime +
                ", num=" + num +
                ", inventoryList=" + inventoryList +
                '}';
    }

    /***
     * 用于记录序列化id 避免因为增加成员而造成反序列化失败
     ***/
    public static final long serialVersionUID = 1L;
}
