/*
 * Holds one table package record as a plain data carrier: 31 public fields, one all-argument
 * constructor that assigns each argument to its field, a getter and setter for each field, and a
 * toString that prints them all. No method computes, validates or cross-checks anything, so paired
 * values such as startTime and startTimeStamp, or regionLimit and regionLimits, agree only if
 * callers set both. Public fields and setters write the same storage, so either path can be used.
 * As a Serializable object it also writes its regionLimits list and each TableRegionInfo in it.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class TablePackageInfo implements Serializable {
	
	/**
	 * Part of the serialized form: changing it makes instances written under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;
	
	public int id;
	public int clubId;
	public int regionId;
	public int canClient;                 //B端是否可选
	public String name;
	/**
	 * A float, so decimal amounts are held approximately; toString prints Float's shortest decimal
	 * form, e.g. 12.5f appears as price=12.5.
	 */
	public float price;
	public int length;
	public String cardPrice;
	public String commodity;
	public String rent;
	/**
	 * The text times and the int stamps below are separate fields; setting startTime does not
	 * change startTimeStamp, and the same holds for the end pair.
	 */
	public String startTime;
	public String endTime;
	public int startTimeStamp;
	public int endTimeStamp;
	public String week;
	public String remark;
	public int operator;                    //最后操作者ID
	public int createdTime;                 //创建时间
	public int updatedTime;
	public int onlyCard;                   //是否仅支持会员卡
	
	public int groupId;
	public String groupName;
	public String regionLimit;                //适用区域ID
	/**
	 * Independent of regionLimit; nothing here builds the list from that string or the string from
	 * the list.
	 */
	public ArrayList<TableRegionInfo> regionLimits;         //适用区域
	public int isVisible;
	/**
	 * Same pairing as startTime and startTimeStamp: the date text and its stamp are stored and set
	 * separately.
	 */
	public String dateStartTime;
	public String dateEndTime;	
	public int dateStartTimeStamp;
	public int dateEndTimeStamp;
	public int isTimeStrict;      //时间是否固定
	public String timeData;		
	

	/**
	 * The only constructor, with 31 positional parameters and no checks; neighbours of the same
	 * type, such as startTimeStamp and endTimeStamp or createdTime and updatedTime, compile when
	 * swapped and are silently stored in the wrong fields.
	 */
	public TablePackageInfo(int id, int clubId, int regionId, int canClient, String name, float price, int length,
			String cardPrice, String commodity, String rent, String startTime, String endTime, int startTimeStamp,
			int endTimeStamp, String week, String remark, int operator, int createdTime, int updatedTime, int onlyCard,
			int groupId, String groupName, String regionLimit, ArrayList<TableRegionInfo> regionLimits, int isVisible,
			String dateStartTime, String dateEndTime, int dateStartTimeStamp, int dateEndTimeStamp, int isTimeStrict,
			String timeData) {
		super();
		this.id = id;
		this.clubId = clubId;
		this.regionId = regionId;
		this.canClient = canClient;
		this.name = name;
		this.price = price;
		this.length = length;
		this.cardPrice = cardPrice;
		this.commodity = commodity;
		this.rent = rent;
		this.startTime = startTime;
		this.endTime = endTime;
		this.startTimeStamp = startTimeStamp;
		this.endTimeStamp = endTimeStamp;
		this.week = week;
		this.remark = remark;
		this.operator = operator;
		this.createdTime = createdTime;
		this.updatedTime = updatedTime;
		this.onlyCard = onlyCard;
		this.groupId = groupId;
		this.groupName = groupName;
		this.regionLimit = regionLimit;
		// Stores the caller's list reference itself, so later additions or removals made through
		// that list are seen by this object.
		this.regionLimits = regionLimits;
		this.isVisible = isVisible;
		this.dateStartTime = dateStartTime;
		this.dateEndTime = dateEndTime;
		this.dateStartTimeStamp = dateStartTimeStamp;
		this.dateEndTimeStamp = dateEndTimeStamp;
		this.isTimeStrict = isTimeStrict;
		this.timeData = timeData;
	}







	public int getCanClient() {
		return canClient;
	}



	public String getCardPrice() {
		return cardPrice;
	}



	public int getClubId() {
		return clubId;
	}



	public String getCommodity() {
		return commodity;
	}



	public int getCreatedTime() {
		return createdTime;
	}



	public String getDateEndTime() {
		return dateEndTime;
	}



	public int getDateEndTimeStamp() {
		return dateEndTimeStamp;
	}



	public String getDateStartTime() {
		return dateStartTime;
	}



	public int getDateStartTimeStamp() {
		return dateStartTimeStamp;
	}



	public String getEndTime() {
		return endTime;
	}



	public int getEndTimeStamp() {
		return endTimeStamp;
	}



	public int getGroupId() {
		return groupId;
	}



	public String getGroupName() {
		return groupName;
	}



	public int getId() {
		return id;
	}



	public int getIsTimeStrict() {
		return isTimeStrict;
	}



	public int getIsVisible() {
		return isVisible;
	}



	public int getLength() {
		return length;
	}



	public String getName() {
		return name;
	}



	public int getOnlyCard() {
		return onlyCard;
	}



	public int getOperator() {
		return operator;
	}



	public float getPrice() {
		return price;
	}



	public int getRegionId() {
		return regionId;
	}



	public String getRegionLimit() {
		return regionLimit;
	}



	/**
	 * Returns the stored list instance, or null if null was stored; changing its contents changes
	 * this package's regionLimits.
	 */
	public ArrayList<TableRegionInfo> getRegionLimits() {
		return regionLimits;
	}



	public String getRemark() {
		return remark;
	}



	public String getRent() {
		return rent;
	}



	public String getStartTime() {
		return startTime;
	}



	public int getStartTimeStamp() {
		return startTimeStamp;
	}



	public String getTimeData() {
		return timeData;
	}



	public int getUpdatedTime() {
		return updatedTime;
	}



	public String getWeek() {
		return week;
	}



	public void setCanClient(int canClient) {
		this.canClient = canClient;
	}



	public void setCardPrice(String cardPrice) {
		this.cardPrice = cardPrice;
	}



	public void setClubId(int clubId) {
		this.clubId = clubId;
	}



	public void setCommodity(String commodity) {
		this.commodity = commodity;
	}



	public void setCreatedTime(int createdTime) {
		this.createdTime = createdTime;
	}



	public void setDateEndTime(String dateEndTime) {
		this.dateEndTime = dateEndTime;
	}



	public void setDateEndTimeStamp(int dateEndTimeStamp) {
		this.dateEndTimeStamp = dateEndTimeStamp;
	}



	public void setDateStartTime(String dateStartTime) {
		this.dateStartTime = dateStartTime;
	}



	public void setDateStartTimeStamp(int dateStartTimeStamp) {
		this.dateStartTimeStamp = dateStartTimeStamp;
	}



	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}



	public void setEndTimeStamp(int endTimeStamp) {
		this.endTimeStamp = endTimeStamp;
	}



	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}



	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}



	public void setId(int id) {
		this.id = id;
	}



	public void setIsTimeStrict(int isTimeStrict) {
		this.isTimeStrict = isTimeStrict;
	}



	public void setIsVisible(int isVisible) {
		this.isVisible = isVisible;
	}



	public void setLength(int length) {
		this.length = length;
	}



	public void setName(String name) {
		this.name = name;
	}



	public void setOnlyCard(int onlyCard) {
		this.onlyCard = onlyCard;
	}



	public void setOperator(int operator) {
		this.operator = operator;
	}



	/**
	 * No range check: negative values, zero or NaN are stored as given.
	 */
	public void setPrice(float price) {
		this.price = price;
	}



	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}



	public void setRegionLimit(String regionLimit) {
		this.regionLimit = regionLimit;
	}



	/**
	 * Replaces the reference; the previous list is no longer held here but is otherwise untouched.
	 */
	public void setRegionLimits(ArrayList<TableRegionInfo> regionLimits) {
		this.regionLimits = regionLimits;
	}



	public void setRemark(String remark) {
		this.remark = remark;
	}



	public void setRent(String rent) {
		this.rent = rent;
	}



	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}



	public void setStartTimeStamp(int startTimeStamp) {
		this.startTimeStamp = startTimeStamp;
	}



	public void setTimeData(String timeData) {
		this.timeData = timeData;
	}



	public void setUpdatedTime(int updatedTime) {
		this.updatedTime = updatedTime;
	}



	public void setWeek(String week) {
		this.week = week;
	}



	@Override
	public String toString() {
		// String fields are wrapped in single quotes and a null one prints as 'null', the same as
		// the text "null". regionLimits goes through ArrayList.toString, which calls
		// TableRegionInfo.toString on each element, and that also prints every region's tables, so
		// output grows with both lists. Example: name "VIP" and an empty list give name='VIP' and
		// regionLimits=[].
		return "TablePackageInfo{id=" + id + ", clubId=" + clubId + ", regionId=" + regionId + ", canClient="
				+ canClient + ", name='" + name + "', price=" + price + ", length=" + length + ", cardPrice='"
				+ cardPrice + "', commodity='" + commodity + "', rent='" + rent + "', startTime='" + startTime
				+ "', endTime='" + endTime + "', startTimeStamp=" + startTimeStamp + ", endTimeStamp=" + endTimeStamp
				+ ", week='" + week + "', remark='" + remark + "', operator=" + operator + ", createdTime="
				+ createdTime + ", updatedTime=" + updatedTime + ", onlyCard=" + onlyCard + ", groupId=" + groupId
				+ ", groupName='" + groupName + "', regionLimit='" + regionLimit + "', regionLimits=" + regionLimits
				+ ", isVisible=" + isVisible + ", dateStartTime='" + dateStartTime + "', dateEndTime='" + dateEndTime
				+ "', dateStartTimeStamp=" + dateStartTimeStamp + ", dateEndTimeStamp=" + dateEndTimeStamp
				+ ", isTimeStrict=" + isTimeStrict + ", timeData='" + timeData + "'}";
	}



	
}
