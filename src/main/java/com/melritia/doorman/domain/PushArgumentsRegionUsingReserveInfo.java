/*
 * Holds four ints (regionId, tableId, level and client) as a mutable, serializable value with
 * plain accessors and a one-line toString.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class PushArgumentsRegionUsingReserveInfo implements Serializable{
	public int regionId;
	public int tableId;
	public int level;
	public int client;
	public static final long serialVersionUID = 1L;

	/**
	 * All four parameters are int, so passing them out of order compiles and stores them in the
	 * wrong fields; the order is regionId, tableId, level, client.
	 */
	public PushArgumentsRegionUsingReserveInfo(int regionId, int tableId, int level, int client) {
		this.regionId = regionId;
		this.tableId = tableId;
		this.level = level;
		this.client = client;
	}

	public int getClient() {
		return client;
	}

	public int getLevel() {
		return level;
	}

	public int getRegionId() {
		return regionId;
	}

	public int getTableId() {
		return tableId;
	}

	public void setClient(int client) {
		this.client = client;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}

	@Override
	public String toString() {
		return "PushArgumentsRegionUsingReserveInfo{" +
				"regionId=" + regionId +
				", tableId=" + tableId +
				", level=" + level +
				", client=" + client +
				'}';
	}

	/**
	 * Because it is static, this method is not a bean property.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
