/*
 * Bundles the inputs of a region selection request: a package id, start and end time text and a
 * flag, with no-argument and all-argument constructors, JavaBeans accessors and a toString. It
 * does not implement Serializable.
 */
package com.melritia.doorman.domain;

public class TableRegionSelectParamInfo {
	
	public int packageId;
	public String startTime;
	public String endTime;
	public boolean needTableId;

	/**
	 * Leaves Java defaults: packageId 0, both times null, needTableId false; callers fill fields
	 * in through the setters.
	 */
	public TableRegionSelectParamInfo() {
	}
		
	public String getEndTime() {
		return endTime;
	}

	public int getPackageId() {
		return packageId;
	}

	public String getStartTime() {
		return startTime;
	}

	public boolean isNeedTableId() {
		return needTableId;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setNeedTableId(boolean needTableId) {
		this.needTableId = needTableId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	@Override
	public String toString() {
		return "TableRegionSelectParamInfo{packageId=" + packageId + ", startTime='" + startTime + "', endTime='"
				+ endTime + "', needTableId=" + needTableId + "}";
	}

	public TableRegionSelectParamInfo(int packageId, String startTime, String endTime, boolean needTableId) {
		super();
		this.packageId = packageId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.needTableId = needTableId;
	}
	
	
	

}
