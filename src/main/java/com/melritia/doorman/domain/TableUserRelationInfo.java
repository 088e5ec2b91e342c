/*
 * Keeps one record row as a serializable, mutable bean made of plain ids, flags, prices, times and
 * code strings, plus linked MemberInfo, RoleInfo, TableInfo and CardInfo objects. Values come in
 * only through the single all-argument constructor or the per-field setters and go out through
 * getters and toString. The class does no arithmetic, parsing or validation of its own. Java
 * serialization writes the linked objects too, so each non-null one must itself implement
 * Serializable or writing throws NotSerializableException.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class TableUserRelationInfo implements Serializable {

	/**
	 * Kept at 1L; Java serialization rejects a stream whose class value differs with
	 * InvalidClassException, while under the same value, fields added since are left at their
	 * defaults and fields removed since are skipped.
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * 主键ID
	 */
	public int id;

	/**
	 * 所属公司ID
	 */
	public int clubId;

	/**
	 * 桌子ID
	 */
	public int tableId;

	/**
	 * 场子ID
	 */
	public int regionId;

	/**
	 * 用户ID
	 */
	public int userId;

	/**
	 * 记录原桌子ID
	 */
	public int originTableId;

	/**
	 * 记录原场子ID
	 */
	public int originRegionId;

	/**
	 * 记录原用户ID
	 */
	public int originUserId;

	/**
	 * 记录类型
	 */
	public int type;

	/**
	 * 是否为合并记录
	 */
	public int isMerge;

	/**
	 * 是否为AA付款
	 */
	public int isAA;

	/**
	 * 订单ID
	 */
	public int orderId;

	/**
	 * 使用状态
	 */
	public String status;

	/**
	 * 单价
	 */
	public float price;

	/**
	 * 最低消费
	 * */
	public float minPrice;

	/**
	 * freeTime, length and costUseTime are separate ints, and none of them is computed from
	 * startTime and endTime here, so each must be set on its own.
	 */
	public int freeTime;

	/**
	 * cardPrice is held as a String while price, minPrice, maxPrice and cost are floats, so
	 * whatever it carries is parsed outside this class.
	 */
	public String cardPrice;

	/**
	 * payment, payData and stepPriceData are opaque text to this class: they are stored and
	 * printed but never parsed or checked.
	 */
	public String payment;

	/**
	 * 使用总时长
	 * */
	public int length;

	/**
	 * 金额
	 * */
	public float cost;

	/**
	 * 开始使用时间
	 * */
	public int startTime;

	/**
	 * 结束使用时间
	 * */
	public int endTime;

	/**
	 * 实际消费时长
	 * */
	public int costUseTime;

	/**
	 * 费用消费情况数据
	 * */
	public String payData;

	/**
	 * 创建时间
	 * */
	public int createdTime;

	/**
	 * 更新时间
	 * */
	public int updatedTime;

	/**
	 * operator is a numeric id and operatorInfo a separate RoleInfo, and each setter changes only
	 * one of them. Nothing keeps them in step, and the same holds for userId and userInfo,
	 * originUserId and originUserInfo, tableId and tableInfo, and originTableId and
	 * originTableInfo.
	 */
	public int operator;

	/**
	 * 使用验证码
	 * */
	public String code;

	/**
	 * 最高消费
	 * */
	public float maxPrice;

	/**
	 * 计费单位时间
	 * */
	public int cycleTime;

	/**
	 * 是否为套餐时间
	 */
	public int isPackage;

	public String stepPriceData;

	public String title;

	/**
	 * cycleTimeMin sits beside cycleTime as another int; neither setter checks one against the
	 * other or rejects zero or negative values.
	 */
	public int cycleTimeMin;

	/**
	 * setCode replaces only code; originCode keeps its own value until setOriginCode is called.
	 */
	public String originCode;


	/**
	 *  优惠券最大可抵扣上限金额
	 * */
	public int maxPriceCardLimit;

	/**
	 * dayDate is stored as a plain int with no format or range enforced, so zero and negative
	 * values are accepted as given.
	 */
	public int dayDate;

	/**
	 * varCode is a third code string beside code and originCode, and all three are independent
	 * fields.
	 */
	public String varCode;


	public MemberInfo userInfo;

	public MemberInfo originUserInfo;

	public RoleInfo operatorInfo;

	public TableInfo tableInfo;

	public TableInfo originTableInfo;

	/**
	 * May be null; toString then prints null, because string concatenation turns a null reference
	 * into that text.
	 */
	public CardInfo cardInfo;

	/**
	 * This is the only constructor, and it takes all 44 values positionally. Many neighbouring
	 * parameters share a type, for example the run of twelve ints from id to orderId, so swapped
	 * arguments still compile and land in the wrong fields. Linked objects are stored by
	 * reference, not copied. The isMerge, isAA and isPackage flags are ints rather than booleans,
	 * so any int is stored as given.
	 */
	public TableUserRelationInfo(int id, int clubId, int tableId, int regionId, int userId, int originTableId,
			int originRegionId, int originUserId, int type, int isMerge, int isAA, int orderId, String status,
			float price, float minPrice, int freeTime, String cardPrice, String payment, int length, float cost,
			int startTime, int endTime, int costUseTime, String payData, int createdTime, int updatedTime, int operator,
			String code, float maxPrice, int cycleTime, int isPackage, String stepPriceData, String title,
			int cycleTimeMin, String originCode, int maxPriceCardLimit, int dayDate, String varCode, MemberInfo userInfo,
			MemberInfo originUserInfo, RoleInfo operatorInfo, TableInfo tableInfo, TableInfo originTableInfo,
			CardInfo cardInfo) {
		this.id = id;
		this.clubId = clubId;
		this.tableId = tableId;
		this.regionId = regionId;
		this.userId = userId;
		this.originTableId = originTableId;
		this.originRegionId = originRegionId;
		this.originUserId = originUserId;
		this.type = type;
		this.isMerge = isMerge;
		this.isAA = isAA;
		this.orderId = orderId;
		this.status = status;
		this.price = price;
		this.minPrice = minPrice;
		this.freeTime = freeTime;
		this.cardPrice = cardPrice;
		this.payment = payment;
		this.length = length;
		this.cost = cost;
		this.startTime = startTime;
		this.endTime = endTime;
		this.costUseTime = costUseTime;
		this.payData = payData;
		this.createdTime = createdTime;
		this.updatedTime = updatedTime;
		this.operator = operator;
		this.code = code;
		this.maxPrice = maxPrice;
		this.cycleTime = cycleTime;
		this.isPackage = isPackage;
		this.stepPriceData = stepPriceData;
		this.title = title;
		this.cycleTimeMin = cycleTimeMin;
		this.originCode = originCode;
		this.maxPriceCardLimit = maxPriceCardLimit;
		this.dayDate = dayDate;
		this.varCode = varCode;
		this.userInfo = userInfo;
		this.originUserInfo = originUserInfo;
		this.operatorInfo = operatorInfo;
		this.tableInfo = tableInfo;
		this.originTableInfo = originTableInfo;
		this.cardInfo = cardInfo;
	}

	public CardInfo getCardInfo() {
		return cardInfo;
	}

	public String getCardPrice() {
		return cardPrice;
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

	public int getCostUseTime() {
		return costUseTime;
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

	public int getDayDate() {
		return dayDate;
	}

	public int getEndTime() {
		return endTime;
	}

	public int getFreeTime() {
		return freeTime;
	}

	public int getId() {
		return id;
	}

	public int getIsAA() {
		return isAA;
	}

	public int getIsMerge() {
		return isMerge;
	}

	public int getIsPackage() {
		return isPackage;
	}

	public int getLength() {
		return length;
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

	public int getOperator() {
		return operator;
	}

	public RoleInfo getOperatorInfo() {
		return operatorInfo;
	}

	public int getOrderId() {
		return orderId;
	}

	public String getOriginCode() {
		return originCode;
	}

	public int getOriginRegionId() {
		return originRegionId;
	}

	public int getOriginTableId() {
		return originTableId;
	}

	public TableInfo getOriginTableInfo() {
		return originTableInfo;
	}

	public int getOriginUserId() {
		return originUserId;
	}

	public MemberInfo getOriginUserInfo() {
		return originUserInfo;
	}

	public String getPayData() {
		return payData;
	}

	public String getPayment() {
		return payment;
	}

	public float getPrice() {
		return price;
	}

	public int getRegionId() {
		return regionId;
	}

	public int getStartTime() {
		return startTime;
	}

	public String getStatus() {
		return status;
	}

	public String getStepPriceData() {
		return stepPriceData;
	}

	public int getTableId() {
		return tableId;
	}

	public TableInfo getTableInfo() {
		return tableInfo;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public int getUpdatedTime() {
		return updatedTime;
	}

	public int getUserId() {
		return userId;
	}

	public MemberInfo getUserInfo() {
		return userInfo;
	}

	public String getVarCode() {
		return varCode;
	}

	public void setCardInfo(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	public void setCardPrice(String cardPrice) {
		this.cardPrice = cardPrice;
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

	public void setCostUseTime(int costUseTime) {
		this.costUseTime = costUseTime;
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

	public void setDayDate(int dayDate) {
		this.dayDate = dayDate;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public void setFreeTime(int freeTime) {
		this.freeTime = freeTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsAA(int isAA) {
		this.isAA = isAA;
	}

	public void setIsMerge(int isMerge) {
		this.isMerge = isMerge;
	}

	public void setIsPackage(int isPackage) {
		this.isPackage = isPackage;
	}

	public void setLength(int length) {
		this.length = length;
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

	public void setOperator(int operator) {
		this.operator = operator;
	}

	public void setOperatorInfo(RoleInfo operatorInfo) {
		this.operatorInfo = operatorInfo;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setOriginCode(String originCode) {
		this.originCode = originCode;
	}

	public void setOriginRegionId(int originRegionId) {
		this.originRegionId = originRegionId;
	}

	public void setOriginTableId(int originTableId) {
		this.originTableId = originTableId;
	}

	public void setOriginTableInfo(TableInfo originTableInfo) {
		this.originTableInfo = originTableInfo;
	}

	public void setOriginUserId(int originUserId) {
		this.originUserId = originUserId;
	}

	public void setOriginUserInfo(MemberInfo originUserInfo) {
		this.originUserInfo = originUserInfo;
	}

	public void setPayData(String payData) {
		this.payData = payData;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public void setPrice(float price) {
		this.price = price;
	}
	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStepPriceData(String stepPriceData) {
		this.stepPriceData = stepPriceData;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}

	public void setTableInfo(TableInfo tableInfo) {
		this.tableInfo = tableInfo;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdatedTime(int updatedTime) {
		this.updatedTime = updatedTime;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserInfo(MemberInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void setVarCode(String varCode) {
		this.varCode = varCode;
	}

	@Override
	public String toString() {
		// Builds one line listing every field in declaration order and calls toString on each
		// linked object, so its length grows with theirs. Every String field except varCode is
		// wrapped in single quotes, and floats print through Float.toString, so a cost of 12.5f
		// appears as cost=12.5.
		return "TableUserRelationInfo{" +
				"id=" + id +
				", clubId=" + clubId +
				", tableId=" + tableId +
				", regionId=" + regionId +
				", userId=" + userId +
				", originTableId=" + originTableId +
				", originRegionId=" + originRegionId +
				", originUserId=" + originUserId +
				", type=" + type +
				", isMerge=" + isMerge +
				", isAA=" + isAA +
				", orderId=" + orderId +
				", status='" + status + '\'' +
				", price=" + price +
				", minPrice=" + minPrice +
				", freeTime=" + freeTime +
				", cardPrice='" + cardPrice + '\'' +
				", payment='" + payment + '\'' +
				", length=" + length +
				", cost=" + cost +
				", startTime=" + startTime +
				", endTime=" + endTime +
				", costUseTime=" + costUseTime +
				", payData='" + payData + '\'' +
				", createdTime=" + createdTime +
				", updatedTime=" + updatedTime +
				", operator=" + operator +
				", code='" + code + '\'' +
				", maxPrice=" + maxPrice +
				", cycleTime=" + cycleTime +
				", isPackage=" + isPackage +
				", stepPriceData='" + stepPriceData + '\'' +
				", title='" + title + '\'' +
				", cycleTimeMin=" + cycleTimeMin +
				", originCode='" + originCode + '\'' +
				", maxPriceCardLimit=" + maxPriceCardLimit +
				", dayDate=" + dayDate +
				", varCode=" + varCode +
				", userInfo=" + userInfo +
				", originUserInfo=" + originUserInfo +
				", operatorInfo=" + operatorInfo +
				", tableInfo=" + tableInfo +
				", originTableInfo=" + originTableInfo +
				", cardInfo=" + cardInfo +
				'}';
	}

	/**
	 * Static, so it can be read without an instance; it returns the same 1L that serialization
	 * uses.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
