/*
 * Holds the code record tied to one table of a club: the code string, a url, the club and table
 * ids, and the operator with created and updated times. Every field is public and also has a
 * getter and setter. The class is Serializable with a fixed version id, and toString prints every
 * field.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class TableCodeInfo implements Serializable {

	public static final long serialVersionUID = 1L;
	public int id	;
	public String code;
	public String url;
	public int clubId;
	public int tableId	;
	public int operator;
	public int createdTime;
	public int updatedTime;

	/**
	 * This is the only constructor, and its six int parameters are interleaved with the two
	 * strings. Argument order must match exactly, because swapping clubId and tableId, for
	 * example, still compiles.
	 */
	public TableCodeInfo(int id, String code, String url, int clubId, int tableId, int operator, int createdTime, int updatedTime) {
		this.id = id;
		this.code = code;
		this.url = url;
		this.clubId = clubId;
		this.tableId = tableId;
		this.operator = operator;
		this.createdTime = createdTime;
		this.updatedTime = updatedTime;
	}

	public int getClubId() {
		return clubId;
	}

	public String getCode() {
		return code;
	}

	public int getCreatedTime() {
		return createdTime;
	}

	public int getId() {
		return id;
	}

	public int getOperator() {
		return operator;
	}

	public int getTableId() {
		return tableId;
	}

	public int getUpdatedTime() {
		return updatedTime;
	}

	public String getUrl() {
		return url;
	}

	public void setClubId(int clubId) {
		this.clubId = clubId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreatedTime(int createdTime) {
		this.createdTime = createdTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOperator(int operator) {
		this.operator = operator;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}

	public void setUpdatedTime(int updatedTime) {
		this.updatedTime = updatedTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Null strings print inside quotes, so new TableCodeInfo(1, "A1", null, 3, 7, 0, 0, 0) gives
	 * TableCodeInfo{id=1, code='A1', url='null', clubId=3, tableId=7, operator=0, createdTime=0,
	 * updatedTime=0}.
	 */
	@Override
	public String toString() {
		return "TableCodeInfo{" +
				"id=" + id +
				", code='" + code + '\'' +
				", url='" + url + '\'' +
				", clubId=" + clubId +
				", tableId=" + tableId +
				", operator=" + operator +
				", createdTime=" + createdTime +
				", updatedTime=" + updatedTime +
				'}';
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
