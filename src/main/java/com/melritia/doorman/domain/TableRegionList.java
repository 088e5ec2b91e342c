/*
 * Wraps a region listing result as an integer code, a message and a nested value object, where the
 * value holds two int table-location fields, two map strings, a total count and the list of
 * TableRegionInfo entries. Both levels are plain Serializable holders with public fields,
 * constructors that store arguments as given, accessors and a toString that nests the value's
 * output inside the outer one. total is stored independently of data, so data.size() and total may
 * differ.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class TableRegionList implements Serializable{
	
	public static final long serialVersionUID = 1L;
	
	public int code;
	public String message;
	public TableRegionListValue value; 

	/**
	 * Static nested class, so it can be created without an outer TableRegionList instance, and it
	 * carries its own serialVersionUID.
	 */
	public static class TableRegionListValue implements Serializable { 
		public static final long serialVersionUID = 1L;
		
		public int tableLocation;
		public int tableLocationPart;
		
		public String houseMap;
		public String houseMapClientShow;
		public int total;
		/**
		 * The constructor, the only one, replaces this initial list with its data argument, so
		 * data holds the caller's list, or null if null was passed.
		 */
		public ArrayList<TableRegionInfo> data = new ArrayList<TableRegionInfo>();
		
		
		public TableRegionListValue(int tableLocation, int tableLocationPart, String houseMap,
				String houseMapClientShow, int total, ArrayList<TableRegionInfo> data) {
			super();
			this.tableLocation = tableLocation;
			this.tableLocationPart = tableLocationPart;
			this.houseMap = houseMap;
			this.houseMapClientShow = houseMapClientShow;
			this.total = total;
			this.data = data;
		}


		public ArrayList<TableRegionInfo> getData() {
			return data;
		}


		public String getHouseMap() {
			return houseMap;
		}


		public String getHouseMapClientShow() {
			return houseMapClientShow;
		}


		public int getTableLocation() {
			return tableLocation;
		}


		public int getTableLocationPart() {
			return tableLocationPart;
		}


		public int getTotal() {
			return total;
		}


		public void setData(ArrayList<TableRegionInfo> data) {
			this.data = data;
		}


		public void setHouseMap(String houseMap) {
			this.houseMap = houseMap;
		}


		public void setHouseMapClientShow(String houseMapClientShow) {
			this.houseMapClientShow = houseMapClientShow;
		}


		public void setTableLocation(int tableLocation) {
			this.tableLocation = tableLocation;
		}


		public void setTableLocationPart(int tableLocationPart) {
			this.tableLocationPart = tableLocationPart;
		}


		public void setTotal(int total) {
			this.total = total;
		}


		@Override
		public String toString() {
			return "TableRegionListValue{tableLocation=" + tableLocation + ", tableLocationPart=" + tableLocationPart
					+ ", houseMap='" + houseMap + "', houseMapClientShow='" + houseMapClientShow + "', total=" + total
					+ ", data=" + data + "}";
		}
		
		
		

	}


	public TableRegionList(int code, String message, TableRegionListValue value) {
		super();
		this.code = code;
		this.message = message;
		this.value = value;
	}


	public int getCode() {
		return code;
	}


	public String getMessage() {
		return message;
	}


	public TableRegionListValue getValue() {
		return value;
	}


	public void setCode(int code) {
		this.code = code;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public void setValue(TableRegionListValue value) {
		this.value = value;
	}


	@Override
	public String toString() {
		return "TableRegionList{code=" + code + ", message='" + message + "', value=" + value + "}";
	}


	/**
	 * Static accessor for the constant; it reports the outer class's value, not the nested
	 * class's.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	
	
	
}
