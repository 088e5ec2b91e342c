/*
 * Groups a table id, user id strings, a cost, a code, a status and time values in one
 * serializable, mutable object, together with the matching TableInfo, two MemberInfo lists and a
 * list of TableUserRelationInfo rows. The all-argument constructor fills every field, getters hand
 * back the stored references, and each setter replaces one field. Nothing is computed or validated
 * here. Serializing an instance also writes tableInfo and every list element, so each of those
 * types must be serializable or writing throws NotSerializableException.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class TableUserRelationCodeInfo implements Serializable {

	public static final long serialVersionUID = 1L;

	/**
	 * tableId and tableInfo are held apart, and no code here derives one from the other, so a
	 * caller that changes one must set the other as well.
	 */
	public int tableId;

	/**
	 * 用户ID
	 */
	public String userIds;

	/**
	 * 记录原用户ID
	 */
	public String originUserIds;

	/**
	 * 费用
	 */
	public float cost;

	/**
	 * 验证码
	 */
	public String code;

	public String status;

	/**
	 * 创建时间
	 */
	public int createdTime;

	/**
	 * 开始使用时间
	 */
	public int startTime;

	/**
	 * 结束使用时间
	 */
	public int endTime;

	public int cardType;

	/**
	 * 使用总时长
	 */
	public int allLength;

	public TableInfo tableInfo;

	/**
	 * This empty list is only a starting value: the constructor then assigns the caller's
	 * argument, so after construction the field holds exactly what was passed, null included.
	 */
	public ArrayList<MemberInfo> userInfo = new ArrayList<>();

	/**
	 * Nothing here keeps userIds in step with userInfo, or originUserIds with originUserInfo; each
	 * setter replaces its own field only.
	 */
	public ArrayList<MemberInfo> originUserInfo = new ArrayList<>();

	public ArrayList<TableUserRelationInfo> relations =new ArrayList<>();


	/**
	 * Stores the three lists by reference without copying, so changes the caller later makes to
	 * those lists show up in this object.
	 */
	public TableUserRelationCodeInfo(int tableId, String userIds, String originUserIds, float cost, String code,
			 String status, int createdTime, int startTime, int endTime, int cardType, int allLength,
			TableInfo tableInfo, ArrayList<MemberInfo> userInfo, ArrayList<MemberInfo> originUserInfo, ArrayList<TableUserRelationInfo> relations) {
		this.tableId = tableId;
		this.userIds = userIds;
		this.originUserIds = originUserIds;
		this.cost = cost;
		this.code = code;
		this.status = status;
		this.createdTime = createdTime;
		this.startTime = startTime;
		this.endTime = endTime;
		this.cardType = cardType;
		this.allLength = allLength;
		this.tableInfo = tableInfo;
		this.userInfo = userInfo;
		this.originUserInfo = originUserInfo;
		this.relations = relations;

	}

	public int getAllLength() {
		return allLength;
	}

	public int getCardType() {
		return cardType;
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

	public int getEndTime() {
		return endTime;
	}

	public String getOriginUserIds() {
		return originUserIds;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from it through this getter changes
	 * the object.
	 */
	public ArrayList<MemberInfo> getOriginUserInfo() {
		return originUserInfo;
	}

	public ArrayList<TableUserRelationInfo> getRelations() {
		return relations;
	}
	public int getStartTime() {
		return startTime;
	}
	public String getStatus() {
		return status;
	}
	public int getTableId() {
		return tableId;
	}
	public TableInfo getTableInfo() {
		return tableInfo;
	}
	public String getUserIds() {
		return userIds;
	}
	public ArrayList<MemberInfo> getUserInfo() {
		return userInfo;
	}

	public void setAllLength(int allLength) {
		this.allLength = allLength;
	}
	public void setCardType(int cardType) {
		this.cardType = cardType;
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
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
	public void setOriginUserIds(String originUserIds) {
		this.originUserIds = originUserIds;
	}

	public void setOriginUserInfo(ArrayList<MemberInfo> originUserInfo) {
		this.originUserInfo = originUserInfo;
	}

	public void setRelations(ArrayList<TableUserRelationInfo> relations) {
		this.relations = relations;
	}
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTableId(int tableId) {
		this.tableId = tableId;
	}
	public void setTableInfo(TableInfo tableInfo) {
		this.tableInfo = tableInfo;
	}
	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}
	public void setUserInfo(ArrayList<MemberInfo> userInfo) {
		this.userInfo = userInfo;
	}
	/**
	 * Lists call toString on each element, so every MemberInfo and TableUserRelationInfo is
	 * printed in full, and a null list or tableInfo prints as null; a cost of 12.5f appears as
	 * cost=12.5.
	 */
	@Override
	public String toString() {
		return "TableUserRelationCodeInfo{" +
				"tableId=" + tableId +
				", userIds='" + userIds + '\'' +
				", originUserIds='" + originUserIds + '\'' +
				", cost=" + cost +
				", code='" + code + '\'' +
				", status='" + status + '\'' +
				", createdTime=" + createdTime +
				", startTime=" + startTime +
				", endTime=" + endTime +
				", cardType=" + cardType +
				", allLength=" + allLength +
				", tableInfo=" + tableInfo +
				", userInfo=" + userInfo +
				", originUserInfo=" + originUserInfo +
				", relations=" + relations +
				'}';
	}
}
