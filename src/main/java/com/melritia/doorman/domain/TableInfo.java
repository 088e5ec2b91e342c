/*
 * Holds one club table: its device binding (device id, client id, port and device status), pricing
 * values, a reservation flag, timing and audit fields. It also links to the operator member, lists
 * of user relations and cards, its region and its table code. Every field is public and also has a
 * getter and setter, so the object is mutable and its lists and nested objects are shared by
 * reference. It is Serializable with a fixed version id. toString walks the whole graph by calling
 * each nested object's and list's own toString.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class TableInfo implements Serializable {

    public static final long serialVersionUID = 1L;
	public int id;
	public int clubId;
	public int regionId;
	public int deviceId;
	public String clientId;
	public int port;
	// deviceStatus  服务器端设备状态  (0正常设备,1亮绿灯播 2亮黄灯拔 3亮红灯插)
	public String deviceStatus;
	public String title;
	public String status;
	public String detail;
	/**
	 * The price, cost and minPrice fields are float, while cardPrice below is a String, so a
	 * caller combining card price with these values must parse it first.
	 */
	public float price;
	public float cost;
	public float minPrice;
	public int freeTime;
	public String cardPrice;
	public int weight;
	// canReserve 是否可以手动启停
	public int canReserve;
	public int startTime;
	public int operator;
	public int createdTime;
	public int updatedTime;
	public String code;
	public String type;
	public int delayTime;
	public MemberInfo operatorUser;
	/**
	 * The field initializer creates an empty list, but the constructor body runs afterwards and
	 * overwrites it with its argument. Passing null therefore leaves null here, not an empty list.
	 */
	public ArrayList<TableUserRelationInfo> userRelations = new ArrayList<>();
	/**
	 * Same as userRelations: the empty default is replaced by whatever the constructor receives,
	 * including null.
	 */
	public ArrayList<CardInfo> cardInfo = new ArrayList<>();
	public TableRegionInfo regionInfo;
	public TableCodeInfo tableCode;


	/**
	 * This is the only constructor, taking twenty-nine parameters in field order. It runs after
	 * the field initializers, so the two list arguments replace the default empty lists. Many
	 * neighbouring parameters share a type, such as the floats price, cost and minPrice, or the
	 * ints startTime, operator, createdTime and updatedTime, so swapped arguments still compile.
	 */
	public TableInfo(int id, int clubId, int regionId, int deviceId, String clientId, int port, String deviceStatus, String title, String status, String detail, float price, float cost, float minPrice, int freeTime, String cardPrice, int weight, int canReserve, int startTime, int operator, int createdTime, int updatedTime, String code, String type, int delayTime, MemberInfo operatorUser, ArrayList<TableUserRelationInfo> userRelations, ArrayList<CardInfo> cardInfo, TableRegionInfo regionInfo, TableCodeInfo tableCode) {
		this.id = id;
		this.clubId = clubId;
		this.regionId = regionId;
		this.deviceId = deviceId;
		this.clientId = clientId;
		this.port = port;
		this.deviceStatus = deviceStatus;
		this.title = title;
		this.status = status;
		this.detail = detail;
		this.price = price;
		this.cost = cost;
		this.minPrice = minPrice;
		this.freeTime = freeTime;
		this.cardPrice = cardPrice;
		this.weight = weight;
		this.canReserve = canReserve;
		this.startTime = startTime;
		this.operator = operator;
		this.createdTime = createdTime;
		this.updatedTime = updatedTime;
		this.code = code;
		this.type = type;
		this.delayTime = delayTime;
		this.operatorUser = operatorUser;
		this.userRelations = userRelations;
		this.cardInfo = cardInfo;
		this.regionInfo = regionInfo;
		this.tableCode = tableCode;
	}

	public int getCanReserve() {
		return canReserve;
	}

	/**
	 * Returns the live list rather than a copy; adding or removing cards through it changes this
	 * table's data.
	 */
	public ArrayList<CardInfo> getCardInfo() {
		return cardInfo;
	}

	public String getCardPrice() {
		return cardPrice;
	}

	public String getClientId() {
		return clientId;
	}

	public int getClubId() {
		return clubId;
	}

	public String getCode() {
		return code;
	}

	public float getCost() {
		return cost;
	}

	public int getCreatedTime() {
		return createdTime;
	}

	public int getDelayTime() {
		return delayTime;
	}

	public String getDetail() {
		return detail;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public String getDeviceStatus() {
		return deviceStatus;
	}

	public int getFreeTime() {
		return freeTime;
	}

	public int getId() {
		return id;
	}

	public float getMinPrice() {
		return minPrice;
	}

	public int getOperator() {
		return operator;
	}

	public MemberInfo getOperatorUser() {
		return operatorUser;
	}

	public int getPort() {
		return port;
	}

	public float getPrice() {
		return price;
	}

	public int getRegionId() {
		return regionId;
	}

	public TableRegionInfo getRegionInfo() {
		return regionInfo;
	}

	public int getStartTime() {
		return startTime;
	}

	public String getStatus() {
		return status;
	}

	public TableCodeInfo getTableCode() {
		return tableCode;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public int getUpdatedTime() {
		return updatedTime;
	}

	/**
	 * Returns the live list rather than a copy, so edits made by the caller land directly on this
	 * table.
	 */
	public ArrayList<TableUserRelationInfo> getUserRelations() {
		return userRelations;
	}

	public int getWeight() {
		return weight;
	}

	public void setCanReserve(int canReserve) {
		this.canReserve = canReserve;
	}

	/**
	 * Replaces the stored reference: the previously held list is dropped, and later changes to the
	 * passed list show through this object.
	 */
	public void setCardInfo(ArrayList<CardInfo> cardInfo) {
		this.cardInfo = cardInfo;
	}

	public void setCardPrice(String cardPrice) {
		this.cardPrice = cardPrice;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setClubId(int clubId) {
		this.clubId = clubId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCost(float cost) {
		this.cost = cost;
	}

	public void setCreatedTime(int createdTime) {
		this.createdTime = createdTime;
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceStatus(String deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	public void setFreeTime(int freeTime) {
		this.freeTime = freeTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMinPrice(float minPrice) {
		this.minPrice = minPrice;
	}

	public void setOperator(int operator) {
		this.operator = operator;
	}

	public void setOperatorUser(MemberInfo operatorUser) {
		this.operatorUser = operatorUser;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public void setRegionInfo(TableRegionInfo regionInfo) {
		this.regionInfo = regionInfo;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTableCode(TableCodeInfo tableCode) {
		this.tableCode = tableCode;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdatedTime(int updatedTime) {
		this.updatedTime = updatedTime;
	}

	/**
	 * Stores the given list by reference, so the caller and this object share it from then on;
	 * passing null leaves the field null.
	 */
	public void setUserRelations(ArrayList<TableUserRelationInfo> userRelations) {
		this.userRelations = userRelations;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	/**
	 * Lists print as [a, b] using each element's toString, an empty list prints as [], and a null
	 * list or nested reference prints as null. Because every nested object expands in place, the
	 * result grows with the size of the whole graph.
	 */
	@Override
	public String toString() {
		return "TableInfo{" +
				"id=" + id +
				", clubId=" + clubId +
				", regionId=" + regionId +
				", deviceId=" + deviceId +
				", clientId='" + clientId + '\'' +
				", port=" + port +
				", deviceStatus='" + deviceStatus + '\'' +
				", title='" + title + '\'' +
				", status='" + status + '\'' +
				", detail='" + detail + '\'' +
				", price=" + price +
				", cost=" + cost +
				", minPrice=" + minPrice +
				", freeTime=" + freeTime +
				", cardPrice='" + cardPrice + '\'' +
				", weight=" + weight +
				", canReserve=" + canReserve +
				", startTime=" + startTime +
				", operator=" + operator +
				", createdTime=" + createdTime +
				", updatedTime=" + updatedTime +
				", code='" + code + '\'' +
				", type='" + type + '\'' +
				", delayTime=" + delayTime +
				", operatorUser=" + operatorUser +
				", userRelations=" + userRelations +
				", cardInfo=" + cardInfo +
				", regionInfo=" + regionInfo +
				", tableCode=" + tableCode +
				'}';
	}

	/**
	 * Static accessor for the same fixed version id used by Java serialization; calling it needs
	 * no instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
