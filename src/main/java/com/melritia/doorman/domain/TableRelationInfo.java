/*
 * Holds one table relation record of club id, table id, user id, table title text, an int length
 * and a float cost, built only through its six-argument constructor and read or changed through
 * public fields or accessors. It is Serializable, and toString prints all six fields with the
 * title in single quotes.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class TableRelationInfo implements Serializable {

	public static final long serialVersionUID = 1L;
	
	public int clubId;
	public int tableId;
	public int userId;
	public String tableTitle;
	public int length;
	public float cost;
	
	/**
	 * clubId, tableId and userId are three adjacent ints, so passing them in the wrong order
	 * compiles and silently swaps the ids.
	 */
	public TableRelationInfo(int clubId, int tableId, int userId,
			String tableTitle, int length, float cost) {
		super();
		this.clubId = clubId;
		this.tableId = tableId;
		this.userId = userId;
		this.tableTitle = tableTitle;
		this.length = length;
		this.cost = cost;
	}

	public int getClubId() {
		return clubId;
	}

	public float getCost() {
		return cost;
	}

	public int getLength() {
		return length;
	}

	public int getTableId() {
		return tableId;
	}

	public String getTableTitle() {
		return tableTitle;
	}

	public int getUserId() {
		return userId;
	}

	public void setClubId(int clubId) {
		this.clubId = clubId;
	}

	public void setCost(float cost) {
		this.cost = cost;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}

	public void setTableTitle(String tableTitle) {
		this.tableTitle = tableTitle;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "TableRelationInfo{clubId=" + clubId + ", tableId=" + tableId
				+ ", userId=" + userId + ", tableTitle='" + tableTitle
				+ "', length=" + length + ", cost=" + cost + "}";
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	
	
}
