/*
 * Holds one table region record: 29 public fields set by a single all-argument constructor, a
 * getter and setter for each, and a toString that prints all of them including the nested tables
 * list. No method validates or derives any value, so prices are not compared with each other and
 * counts are not computed from lists. TablePackageInfo.regionLimits and TableRegionListValue.data
 * both hold lists of this type, so one shared instance shows the same values in both places.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class TableRegionInfo implements Serializable {

	/**
	 * Part of the serialized form; writing an instance with Java serialization also writes every
	 * element of tables, so that succeeds only if those elements are serializable too.
	 */
	public static final long serialVersionUID = 1L;
	
	public int id;
	public int clubId;
	public String name;
	public float price;
	/**
	 * minPrice and maxPrice are independent floats; nothing here checks that minPrice <= price <=
	 * maxPrice.
	 */
	public float minPrice;
	public float maxPrice;
	public int freeTime;            //可使用免费时长   
	public int cycleTime;            //房间时间周期的时长 
	public String cardPrice;
	/**
	 * Kept separately from tables; tables.size() and this count can differ unless callers update
	 * both.
	 */
	public int tableCount;
	public int operator;              //最后操作者ID
	public int createdTime;           //创建时间
	public int updatedTime;                      
	public int isPoint;               //是否计时
	public int cycleTimeMin;        //价格周期
	public int accessControlId;
	public String houseMap;
	public float lockPrice;		  //锁钥匙费用
	public int weight;
	/**
	 * An int, unlike the float price fields, so fractional amounts cannot be stored here.
	 */
	public int maxPriceCardLimit;  	//最高消费
	public String timeData;
	public String picture;
	public String intro;
	public float startPrice;
	public int startPriceTime;
	public int personCount;           //可容纳人数
	public int minPriceType;          //保底计价类型
	public String optionData;
	/**
	 * The initializer creates an empty list, but the only constructor then assigns its tables
	 * argument, so the field ends up holding whatever the caller passed, including null, and the
	 * initial list is discarded.
	 */
	public ArrayList<TableInfo> tables = new ArrayList<>();
	
	
	
	/**
	 * Stores all 29 arguments unchecked; adjacent floats such as price, minPrice and maxPrice, or
	 * ints such as freeTime and cycleTime, compile when passed in the wrong order.
	 */
	public TableRegionInfo(int id, int clubId, String name, float price, float minPrice, float maxPrice, int freeTime,
			int cycleTime, String cardPrice, int tableCount, int operator, int createdTime, int updatedTime,
			int isPoint, int cycleTimeMin, int accessControlId, String houseMap, float lockPrice, int weight,
			int maxPriceCardLimit, String timeData, String picture, String intro, float startPrice, int startPriceTime,
			int personCount, int minPriceType, String optionData, ArrayList<TableInfo> tables) {
		super();
		this.id = id;
		this.clubId = clubId;
		this.name = name;
		this.price = price;
		this.minPrice = minPrice;
		this.maxPrice = maxPrice;
		this.freeTime = freeTime;
		this.cycleTime = cycleTime;
		this.cardPrice = cardPrice;
		this.tableCount = tableCount;
		this.operator = operator;
		this.createdTime = createdTime;
		this.updatedTime = updatedTime;
		this.isPoint = isPoint;
		this.cycleTimeMin = cycleTimeMin;
		this.accessControlId = accessControlId;
		this.houseMap = houseMap;
		this.lockPrice = lockPrice;
		this.weight = weight;
		this.maxPriceCardLimit = maxPriceCardLimit;
		this.timeData = timeData;
		this.picture = picture;
		this.intro = intro;
		this.startPrice = startPrice;
		this.startPriceTime = startPriceTime;
		this.personCount = personCount;
		this.minPriceType = minPriceType;
		this.optionData = optionData;
		// Keeps the caller's list reference, so the caller and this object share one list.
		this.tables = tables;
	}

	
	

	public int getAccessControlId() {
		return accessControlId;
	}




	public String getCardPrice() {
		return cardPrice;
	}




	public int getClubId() {
		return clubId;
	}




	public int getCreatedTime() {
		return createdTime;
	}




	public int getCycleTime() {
		return cycleTime;
	}




	public int getCycleTimeMin() {
		return cycleTimeMin;
	}




	public int getFreeTime() {
		return freeTime;
	}




	public String getHouseMap() {
		return houseMap;
	}




	public int getId() {
		return id;
	}




	public String getIntro() {
		return intro;
	}




	public int getIsPoint() {
		return isPoint;
	}




	public float getLockPrice() {
		return lockPrice;
	}




	public float getMaxPrice() {
		return maxPrice;
	}




	public int getMaxPriceCardLimit() {
		return maxPriceCardLimit;
	}




	public float getMinPrice() {
		return minPrice;
	}




	public int getMinPriceType() {
		return minPriceType;
	}




	public String getName() {
		return name;
	}




	public int getOperator() {
		return operator;
	}




	public String getOptionData() {
		return optionData;
	}




	public int getPersonCount() {
		return personCount;
	}




	public String getPicture() {
		return picture;
	}




	public float getPrice() {
		return price;
	}




	public float getStartPrice() {
		return startPrice;
	}




	public int getStartPriceTime() {
		return startPriceTime;
	}




	public int getTableCount() {
		return tableCount;
	}




	/**
	 * Returns the live list; adding or removing tables through it changes this region, while
	 * tableCount stays as it was.
	 */
	public ArrayList<TableInfo> getTables() {
		return tables;
	}




	public String getTimeData() {
		return timeData;
	}




	public int getUpdatedTime() {
		return updatedTime;
	}




	public int getWeight() {
		return weight;
	}




	public void setAccessControlId(int accessControlId) {
		this.accessControlId = accessControlId;
	}




	public void setCardPrice(String cardPrice) {
		this.cardPrice = cardPrice;
	}




	public void setClubId(int clubId) {
		this.clubId = clubId;
	}




	public void setCreatedTime(int createdTime) {
		this.createdTime = createdTime;
	}




	public void setCycleTime(int cycleTime) {
		this.cycleTime = cycleTime;
	}




	public void setCycleTimeMin(int cycleTimeMin) {
		this.cycleTimeMin = cycleTimeMin;
	}




	public void setFreeTime(int freeTime) {
		this.freeTime = freeTime;
	}




	public void setHouseMap(String houseMap) {
		this.houseMap = houseMap;
	}




	public void setId(int id) {
		this.id = id;
	}




	public void setIntro(String intro) {
		this.intro = intro;
	}




	public void setIsPoint(int isPoint) {
		this.isPoint = isPoint;
	}




	public void setLockPrice(float lockPrice) {
		this.lockPrice = lockPrice;
	}




	public void setMaxPrice(float maxPrice) {
		this.maxPrice = maxPrice;
	}




	public void setMaxPriceCardLimit(int maxPriceCardLimit) {
		this.maxPriceCardLimit = maxPriceCardLimit;
	}




	public void setMinPrice(float minPrice) {
		this.minPrice = minPrice;
	}




	public void setMinPriceType(int minPriceType) {
		this.minPriceType = minPriceType;
	}




	public void setName(String name) {
		this.name = name;
	}




	public void setOperator(int operator) {
		this.operator = operator;
	}




	public void setOptionData(String optionData) {
		this.optionData = optionData;
	}




	public void setPersonCount(int personCount) {
		this.personCount = personCount;
	}




	public void setPicture(String picture) {
		this.picture = picture;
	}




	public void setPrice(float price) {
		this.price = price;
	}




	public void setStartPrice(float startPrice) {
		this.startPrice = startPrice;
	}




	public void setStartPriceTime(int startPriceTime) {
		this.startPriceTime = startPriceTime;
	}




	/**
	 * Does not touch tables; the count and the list are updated independently.
	 */
	public void setTableCount(int tableCount) {
		this.tableCount = tableCount;
	}




	public void setTables(ArrayList<TableInfo> tables) {
		this.tables = tables;
	}




	public void setTimeData(String timeData) {
		this.timeData = timeData;
	}




	public void setUpdatedTime(int updatedTime) {
		this.updatedTime = updatedTime;
	}




	public void setWeight(int weight) {
		this.weight = weight;
	}




	@Override
	public String toString() {
		// tables is printed by ArrayList.toString, which renders each element with its own
		// toString; an empty list prints tables=[] and a null one tables=null.
		return "TableRegionInfo{id=" + id + ", clubId=" + clubId + ", name='" + name + "', price=" + price
				+ ", minPrice=" + minPrice + ", maxPrice=" + maxPrice + ", freeTime=" + freeTime + ", cycleTime="
				+ cycleTime + ", cardPrice='" + cardPrice + "', tableCount=" + tableCount + ", operator=" + operator
				+ ", createdTime=" + createdTime + ", updatedTime=" + updatedTime + ", isPoint=" + isPoint
				+ ", cycleTimeMin=" + cycleTimeMin + ", accessControlId=" + accessControlId + ", houseMap='" + houseMap
				+ "', lockPrice=" + lockPrice + ", weight=" + weight + ", maxPriceCardLimit=" + maxPriceCardLimit
				+ ", timeData='" + timeData + "', picture='" + picture + "', intro='" + intro + "', startPrice="
				+ startPrice + ", startPriceTime=" + startPriceTime + ", personCount=" + personCount + ", minPriceType="
				+ minPriceType + ", optionData='" + optionData + "', tables=" + tables + "}";
	}




	
	
}
