/*
 * Carries one time slot as week text, start and end time text, and start and end int stamps, set
 * through a five-argument constructor and changed through plain setters, with toString printing
 * all five. Unlike the package and region classes it does not implement Serializable, and nothing
 * here keeps the text times and the stamps in agreement.
 */
package com.melritia.doorman.domain;

public class TablePackageTimeDataInfo {
	
	public String week;
	public String startTime;
	public String endTime;
	public int startTimeStamp;
	public int endTimeStamp;
	
	/**
	 * Only constructor; startTimeStamp and endTimeStamp are adjacent ints, so a swapped pair
	 * compiles unnoticed and is stored as given.
	 */
	public TablePackageTimeDataInfo(String week, String startTime, String endTime, int startTimeStamp,
			int endTimeStamp) {
		super();
		this.week = week;
		this.startTime = startTime;
		this.endTime = endTime;
		this.startTimeStamp = startTimeStamp;
		this.endTimeStamp = endTimeStamp;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getEndTimeStamp() {
		return endTimeStamp;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getStartTimeStamp() {
		return startTimeStamp;
	}

	public String getWeek() {
		return week;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setEndTimeStamp(int endTimeStamp) {
		this.endTimeStamp = endTimeStamp;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStartTimeStamp(int startTimeStamp) {
		this.startTimeStamp = startTimeStamp;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	@Override
	public String toString() {
		return "TablePackageTimeDataInfo{week='" + week + "', startTime='" + startTime + "', endTime='" + endTime
				+ "', startTimeStamp=" + startTimeStamp + ", endTimeStamp=" + endTimeStamp + "}";
	}
	
}
