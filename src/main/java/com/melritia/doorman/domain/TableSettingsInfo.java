/*
 * Holds one complete set of room (包房) settings as a plain mutable record: reservation limits and
 * windows, prepayment rules, door and self-service switches, cleaning and display options. Most
 * values are int switches or limits, alongside a few strings, one float amount and a nested
 * sequence-mode object. Values enter through the all-arguments constructor, the setters or direct
 * writes to the public fields. They leave through the getters, the fields themselves, or toString,
 * which renders every field in declaration order. No method here checks a value or ties one field
 * to another, so any rule between settings lives in the code that fills or reads this object.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

/**
 * 包房设置信息类
 */
public class TableSettingsInfo implements Serializable {
    /**
     * Pinning the serial version keys the serialized form to this constant instead of one Java
     * would compute from the class shape. While it stays unchanged, a stream written before a
     * field was added still loads, and the new field comes back as 0 or null.
     */
    public static final long serialVersionUID = 1L;
    /**
     * Like most settings here it is an int rather than a boolean, so nothing in this class limits
     * it to two values; whatever int arrives through the constructor, setter or field is stored
     * and reported as is.
     */
    public int enable;                             //是否启用预约
    /**
     * The unit of this time value is fixed by nothing in this class; it is stored and returned
     * unchanged, and no method compares it with enterTime.
     */
    public int cancelTime;                         //允许用户自主取消时间
    public int enterTime;                          //允许提前进入时间
    public int locationEnable;                     //是否启用定位
    public int delayClose;                         //是否延时关门
    public int snapAuth;                           //是否授权拍照
    /**
     * No lower bound is enforced, so 0 or a negative count is kept exactly as set, and snapAuth is
     * not consulted when it changes.
     */
    public int snapMin;                            //几分钟拍一次照
    public int pauseAuth;                          //是否开启暂停
    public int cancelAuth;                         //是否开启取消
    /**
     * This switch and the amount on the next field are independent; a non-zero amount may sit
     * beside a prepay value of 0, and the class never reconciles them.
     */
    public int prepay;                             // 是否需要预付款
    /**
     * The only float field, so prices are held in binary floating point; 0.1f is stored as the
     * nearest float, though toString still prints it as 0.1.
     */
    public float prepayAmount;                     // 需要预付款的金额
    public int prepayReturn;                       // 是否退还预付款
    public int prepayPause;                        // 是否计算暂停时间
    public int prepayCheckout;                     // 提前关门是否按预定时间结算
    public int minPriceCommodity;                  // 是否挂最低价商品
    public int reserveFree;                        // 预约包房是否免费

    public int tableLocation;                      // 包房定位开关
    public int tableLocationPart;                  // 包房定位分区

    /**
     * A reference field that holds whatever the constructor or setter receives, null included;
     * toString prints a null here as houseMap='null'.
     */
    public String houseMap;                        // 店铺图片
    public int reserveDayLimit;                    // 预约天数限制
    public int reserveDayLimitDayReserve;          // 当日是否可预约

    public int selfOpen;                           // 用户自助开台开关
    public int selfClose;                          // 用户自助关台开关
    public int selfSwap;                           // 用户自助换台开关

    /**
     * Selects a release method by int code, but this class defines no named constants for the
     * codes and accepts any int.
     */
    public int reserveTimeoutRelease;              // 预约超时释放包房方式

    public int reserveTimeoutReturn;               // 预约超时是否退款

    /**
     * These three fields refine reserveTimeoutReturn by name only; nothing here links them, so
     * setting one never changes another or the parent switch.
     */
    public int reserveTimeoutReturnCardCount;      // 是否计算退卡次数
    public int reserveTimeoutReturnCardHour;       // 是否计算超时时间
    public int reserveTimeoutReturnCardTime;       // 退超时卡的时间限制

    /**
     * A count limit stored as given; 0 or a negative value has no special meaning inside this
     * class.
     */
    public int reserveMaxLimit;                    // 最多能预约限制

    public int openDoorWithTimeCard;               // 是否可用计时卡开门
    public int openDoorWithTimeCardActive;         // 开门时能否激活计时卡
    public int openDoorWithOnlyLock;               // 开门是否只开锁
    public int openTableAfterOpenDoor;             // 开门后是否开台

    public int canCallService;                     // 是否能呼叫服务
    public int canAddCommodity;                    // 是否能自行加点商品

    /**
     * Because the field is an int, its accessors are getIsDayReserve and setIsDayReserve, and bean
     * tools derive the property name isDayReserve from them, not dayReserve.
     */
    public int isDayReserve;                       // 是否按天预约
    public int reserveStepLength;                  // 包房预订时间步长
    public int singleUseCount;                     // 可单独配置每次能用的次数
    public int onlyCardReserve;                    // 是否只能用卡预订

    /**
     * Start and end are separate ints; nothing here requires start to be less than end, so any
     * pair is stored unchanged and reserveDisableEveryDay does not gate them.
     */
    public int reserveDisableStartTime;            // 每日停止预约开始时间
    public int reserveDisableEndTime;              // 每日停止预约结束时间

    public int showRank;                           // 是否显示排行
    /**
     * Held by reference: the object passed to the constructor or setSequence is the same one
     * getSequence returns, so a change made through any holder shows in all. Java serialization of
     * this settings object also writes this nested object and fails with NotSerializableException
     * if its class is not Serializable.
     */
    public TableSettingsSequenceInfo sequence;     // 顺次模式
    public int useInBusiness;                      // 营业中是否能包房预约
    public int reserveDisableEveryDay;             // 每日定时停止预约
    /**
     * The 30-day window appears only in the name; this class keeps no dates or history, just the
     * limit value.
     */
    public int reserveCancelTimesIn30Days;         // 30天内取消预约次数限制
    public int maxPriceCycleHours;                 // 最高消费重新计算时间

    /**
     * Kept apart from reserveDayLimit; no method here adds the two or chooses between them, so
     * that logic belongs to the caller.
     */
    public int reserveDayLimitPlusAfter22;         // 22点后预约天数限制
    public int reserveAutoOpenTable;               // 预约是否自动开台

    public int showTodayReserveUserClient;         // 客户端是否展示当天预约用户

    public int canSwapLockTable;                   // 是否可换到锁定的包房

    public int canReserveBatch;                    // 是否可批量预约

    /**
     * An int amount beside the string cycle on the next field; the two are stored separately and
     * never checked against each other.
     */
    public int cleaningTime;                       // 打扫预留时间
    /**
     * Kept as free text; this class never parses it, so a malformed value surfaces only in
     * whatever code reads it.
     */
    public String cleaningWorkTime;                // 打扫时间周期

    public int reserveClientShowTimeSelect;        // 客户端预约是否显示时间选择

    public int showDialogBeforeOpenTable;          // 开台前是否必须查看弹框
    /**
     * Paired with showDialogBeforeOpenTable by name only; the text may be set while the switch is
     * off, or left null while it is on.
     */
    public String showDialogBeforeOpenTableStr;    // 开台前弹框文案

    public int addCommodityAfterOpen;              // 开台后是否可加商品

    public int openWithMainDoor;                   // 开门禁是否同时开包房门

    /**
     * Takes every field in declaration order and assigns each unchanged, with no defaults, checks
     * or copies. Because almost all parameters are int, swapping two neighbours compiles and runs
     * silently: passing cancelTime and enterTime in reverse stores each in the other's field, so
     * callers must match the order exactly. Reference arguments such as houseMap, sequence and the
     * two other strings are kept as the same objects the caller holds.
     */
    public TableSettingsInfo(int enable, int cancelTime, int enterTime, int locationEnable, int delayClose, int snapAuth, int snapMin, int pauseAuth, int cancelAuth, int prepay, float prepayAmount, int prepayReturn, int prepayPause, int prepayCheckout, int minPriceCommodity, int reserveFree, int tableLocation, int tableLocationPart, String houseMap, int reserveDayLimit, int reserveDayLimitDayReserve, int selfOpen, int selfClose, int selfSwap, int reserveTimeoutRelease, int reserveTimeoutReturn, int reserveTimeoutReturnCardCount, int reserveTimeoutReturnCardHour, int reserveTimeoutReturnCardTime, int reserveMaxLimit, int openDoorWithTimeCard, int openDoorWithTimeCardActive, int openDoorWithOnlyLock, int openTableAfterOpenDoor, int canCallService, int canAddCommodity, int isDayReserve, int reserveStepLength, int singleUseCount, int onlyCardReserve, int reserveDisableStartTime, int reserveDisableEndTime, int showRank, TableSettingsSequenceInfo sequence, int useInBusiness, int reserveDisableEveryDay, int reserveCancelTimesIn30Days, int maxPriceCycleHours, int reserveDayLimitPlusAfter22, int reserveAutoOpenTable, int showTodayReserveUserClient, int canSwapLockTable, int canReserveBatch, int cleaningTime, String cleaningWorkTime, int reserveClientShowTimeSelect, int showDialogBeforeOpenTable, String showDialogBeforeOpenTableStr, int addCommodityAfterOpen, int openWithMainDoor) {
        // Each parameter shadows the field of the same name, so the this. prefix routes the value
        // into the object; without it the line would only reassign the local parameter and the
        // field would keep its default of 0 or null.
        this.enable = enable;
        this.cancelTime = cancelTime;
        this.enterTime = enterTime;
        this.locationEnable = locationEnable;
        this.delayClose = delayClose;
        this.snapAuth = snapAuth;
        this.snapMin = snapMin;
        this.pauseAuth = pauseAuth;
        this.cancelAuth = cancelAuth;
        this.prepay = prepay;
        // Assigned with no rounding or scaling, so the field keeps exactly the float the caller
        // passed.
        this.prepayAmount = prepayAmount;
        this.prepayReturn = prepayReturn;
        this.prepayPause = prepayPause;
        this.prepayCheckout = prepayCheckout;
        this.minPriceCommodity = minPriceCommodity;
        this.reserveFree = reserveFree;
        this.tableLocation = tableLocation;
        this.tableLocationPart = tableLocationPart;
        // The caller's string reference is stored directly; since strings are immutable, sharing
        // it cannot change this object later.
        this.houseMap = houseMap;
        this.reserveDayLimit = reserveDayLimit;
        this.reserveDayLimitDayReserve = reserveDayLimitDayReserve;
        this.selfOpen = selfOpen;
        this.selfClose = selfClose;
        this.selfSwap = selfSwap;
        this.reserveTimeoutRelease = reserveTimeoutRelease;
        this.reserveTimeoutReturn = reserveTimeoutReturn;
        this.reserveTimeoutReturnCardCount = reserveTimeoutReturnCardCount;
        this.reserveTimeoutReturnCardHour = reserveTimeoutReturnCardHour;
        this.reserveTimeoutReturnCardTime = reserveTimeoutReturnCardTime;
        this.reserveMaxLimit = reserveMaxLimit;
        this.openDoorWithTimeCard = openDoorWithTimeCard;
        this.openDoorWithTimeCardActive = openDoorWithTimeCardActive;
        this.openDoorWithOnlyLock = openDoorWithOnlyLock;
        this.openTableAfterOpenDoor = openTableAfterOpenDoor;
        this.canCallService = canCallService;
        this.canAddCommodity = canAddCommodity;
        this.isDayReserve = isDayReserve;
        this.reserveStepLength = reserveStepLength;
        this.singleUseCount = singleUseCount;
        this.onlyCardReserve = onlyCardReserve;
        this.reserveDisableStartTime = reserveDisableStartTime;
        this.reserveDisableEndTime = reserveDisableEndTime;
        this.showRank = showRank;
        // Assigns the reference, not a copy; later changes made through the caller's sequence
        // object appear in this object too.
        this.sequence = sequence;
        this.useInBusiness = useInBusiness;
        this.reserveDisableEveryDay = reserveDisableEveryDay;
        this.reserveCancelTimesIn30Days = reserveCancelTimesIn30Days;
        this.maxPriceCycleHours = maxPriceCycleHours;
        this.reserveDayLimitPlusAfter22 = reserveDayLimitPlusAfter22;
        this.reserveAutoOpenTable = reserveAutoOpenTable;
        this.showTodayReserveUserClient = showTodayReserveUserClient;
        this.canSwapLockTable = canSwapLockTable;
        this.canReserveBatch = canReserveBatch;
        this.cleaningTime = cleaningTime;
        this.cleaningWorkTime = cleaningWorkTime;
        this.reserveClientShowTimeSelect = reserveClientShowTimeSelect;
        this.showDialogBeforeOpenTable = showDialogBeforeOpenTable;
        this.showDialogBeforeOpenTableStr = showDialogBeforeOpenTableStr;
        this.addCommodityAfterOpen = addCommodityAfterOpen;
        this.openWithMainDoor = openWithMainDoor;
    }

    /**
     * Returns the field as stored; the public field can also be read or written directly, and both
     * paths reach the same value.
     */
    public int getEnable() {
        return enable;
    }

    /**
     * Accepts any int, with no range check and no effect on related fields such as cancelTime or
     * enterTime.
     */
    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(int cancelTime) {
        this.cancelTime = cancelTime;
    }

    public int getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(int enterTime) {
        this.enterTime = enterTime;
    }

    public int getLocationEnable() {
        return locationEnable;
    }

    public void setLocationEnable(int locationEnable) {
        this.locationEnable = locationEnable;
    }

    public int getDelayClose() {
        return delayClose;
    }

    public void setDelayClose(int delayClose) {
        this.delayClose = delayClose;
    }

    public int getSnapAuth() {
        return snapAuth;
    }

    public void setSnapAuth(int snapAuth) {
        this.snapAuth = snapAuth;
    }

    public int getSnapMin() {
        return snapMin;
    }

    /**
     * Zero and negative values pass straight through; nothing here rejects them or reads snapAuth
     * first.
     */
    public void setSnapMin(int snapMin) {
        this.snapMin = snapMin;
    }

    public int getPauseAuth() {
        return pauseAuth;
    }

    public void setPauseAuth(int pauseAuth) {
        this.pauseAuth = pauseAuth;
    }

    public int getCancelAuth() {
        return cancelAuth;
    }

    public void setCancelAuth(int cancelAuth) {
        this.cancelAuth = cancelAuth;
    }

    public int getPrepay() {
        return prepay;
    }

    public void setPrepay(int prepay) {
        this.prepay = prepay;
    }

    public float getPrepayAmount() {
        return prepayAmount;
    }

    /**
     * No check on sign or scale; a negative amount or NaN is stored as given, and NaN later prints
     * as prepayAmount=NaN in toString.
     */
    public void setPrepayAmount(float prepayAmount) {
        this.prepayAmount = prepayAmount;
    }

    public int getPrepayReturn() {
        return prepayReturn;
    }

    public void setPrepayReturn(int prepayReturn) {
        this.prepayReturn = prepayReturn;
    }

    public int getPrepayPause() {
        return prepayPause;
    }

    public void setPrepayPause(int prepayPause) {
        this.prepayPause = prepayPause;
    }

    public int getPrepayCheckout() {
        return prepayCheckout;
    }

    public void setPrepayCheckout(int prepayCheckout) {
        this.prepayCheckout = prepayCheckout;
    }

    public int getMinPriceCommodity() {
        return minPriceCommodity;
    }

    public void setMinPriceCommodity(int minPriceCommodity) {
        this.minPriceCommodity = minPriceCommodity;
    }

    public int getReserveFree() {
        return reserveFree;
    }

    public void setReserveFree(int reserveFree) {
        this.reserveFree = reserveFree;
    }

    public int getTableLocation() {
        return tableLocation;
    }

    public void setTableLocation(int tableLocation) {
        this.tableLocation = tableLocation;
    }

    public int getTableLocationPart() {
        return tableLocationPart;
    }

    public void setTableLocationPart(int tableLocationPart) {
        this.tableLocationPart = tableLocationPart;
    }

    /**
     * Returns the stored reference itself, which is null whenever null was passed in.
     */
    public String getHouseMap() {
        return houseMap;
    }

    public void setHouseMap(String houseMap) {
        this.houseMap = houseMap;
    }

    public int getReserveDayLimit() {
        return reserveDayLimit;
    }

    public void setReserveDayLimit(int reserveDayLimit) {
        this.reserveDayLimit = reserveDayLimit;
    }

    public int getReserveDayLimitDayReserve() {
        return reserveDayLimitDayReserve;
    }

    public void setReserveDayLimitDayReserve(int reserveDayLimitDayReserve) {
        this.reserveDayLimitDayReserve = reserveDayLimitDayReserve;
    }

    public int getSelfOpen() {
        return selfOpen;
    }

    public void setSelfOpen(int selfOpen) {
        this.selfOpen = selfOpen;
    }

    public int getSelfClose() {
        return selfClose;
    }

    public void setSelfClose(int selfClose) {
        this.selfClose = selfClose;
    }

    public int getSelfSwap() {
        return selfSwap;
    }

    public void setSelfSwap(int selfSwap) {
        this.selfSwap = selfSwap;
    }

    public int getReserveTimeoutRelease() {
        return reserveTimeoutRelease;
    }

    public void setReserveTimeoutRelease(int reserveTimeoutRelease) {
        this.reserveTimeoutRelease = reserveTimeoutRelease;
    }

    public int getReserveTimeoutReturn() {
        return reserveTimeoutReturn;
    }

    public void setReserveTimeoutReturn(int reserveTimeoutReturn) {
        this.reserveTimeoutReturn = reserveTimeoutReturn;
    }

    public int getReserveTimeoutReturnCardCount() {
        return reserveTimeoutReturnCardCount;
    }

    public void setReserveTimeoutReturnCardCount(int reserveTimeoutReturnCardCount) {
        this.reserveTimeoutReturnCardCount = reserveTimeoutReturnCardCount;
    }

    public int getReserveTimeoutReturnCardHour() {
        return reserveTimeoutReturnCardHour;
    }

    public void setReserveTimeoutReturnCardHour(int reserveTimeoutReturnCardHour) {
        this.reserveTimeoutReturnCardHour = reserveTimeoutReturnCardHour;
    }

    public int getReserveTimeoutReturnCardTime() {
        return reserveTimeoutReturnCardTime;
    }

    public void setReserveTimeoutReturnCardTime(int reserveTimeoutReturnCardTime) {
        this.reserveTimeoutReturnCardTime = reserveTimeoutReturnCardTime;
    }

    public int getReserveMaxLimit() {
        return reserveMaxLimit;
    }

    public void setReserveMaxLimit(int reserveMaxLimit) {
        this.reserveMaxLimit = reserveMaxLimit;
    }

    public int getOpenDoorWithTimeCard() {
        return openDoorWithTimeCard;
    }

    public void setOpenDoorWithTimeCard(int openDoorWithTimeCard) {
        this.openDoorWithTimeCard = openDoorWithTimeCard;
    }

    public int getOpenDoorWithTimeCardActive() {
        return openDoorWithTimeCardActive;
    }

    public void setOpenDoorWithTimeCardActive(int openDoorWithTimeCardActive) {
        this.openDoorWithTimeCardActive = openDoorWithTimeCardActive;
    }

    public int getOpenDoorWithOnlyLock() {
        return openDoorWithOnlyLock;
    }

    public void setOpenDoorWithOnlyLock(int openDoorWithOnlyLock) {
        this.openDoorWithOnlyLock = openDoorWithOnlyLock;
    }

    public int getOpenTableAfterOpenDoor() {
        return openTableAfterOpenDoor;
    }

    public void setOpenTableAfterOpenDoor(int openTableAfterOpenDoor) {
        this.openTableAfterOpenDoor = openTableAfterOpenDoor;
    }

    public int getCanCallService() {
        return canCallService;
    }

    public void setCanCallService(int canCallService) {
        this.canCallService = canCallService;
    }

    public int getCanAddCommodity() {
        return canAddCommodity;
    }

    public void setCanAddCommodity(int canAddCommodity) {
        this.canAddCommodity = canAddCommodity;
    }

    public int getIsDayReserve() {
        return isDayReserve;
    }

    public void setIsDayReserve(int isDayReserve) {
        this.isDayReserve = isDayReserve;
    }

    public int getReserveStepLength() {
        return reserveStepLength;
    }

    /**
     * Stores the step unchecked; a zero or negative step is accepted here as is, so any guard
     * against it lives wherever the step is used.
     */
    public void setReserveStepLength(int reserveStepLength) {
        this.reserveStepLength = reserveStepLength;
    }

    public int getSingleUseCount() {
        return singleUseCount;
    }

    public void setSingleUseCount(int singleUseCount) {
        this.singleUseCount = singleUseCount;
    }

    public int getOnlyCardReserve() {
        return onlyCardReserve;
    }

    public void setOnlyCardReserve(int onlyCardReserve) {
        this.onlyCardReserve = onlyCardReserve;
    }

    public int getReserveDisableStartTime() {
        return reserveDisableStartTime;
    }

    public void setReserveDisableStartTime(int reserveDisableStartTime) {
        this.reserveDisableStartTime = reserveDisableStartTime;
    }

    public int getReserveDisableEndTime() {
        return reserveDisableEndTime;
    }

    /**
     * Setting only the end leaves the start untouched; the two are never validated against each
     * other.
     */
    public void setReserveDisableEndTime(int reserveDisableEndTime) {
        this.reserveDisableEndTime = reserveDisableEndTime;
    }

    public int getShowRank() {
        return showRank;
    }

    public void setShowRank(int showRank) {
        this.showRank = showRank;
    }

    /**
     * Hands back the shared object, not a copy, so a caller that mutates it changes these settings
     * too.
     */
    public TableSettingsSequenceInfo getSequence() {
        return sequence;
    }

    /**
     * Replaces the reference; null is accepted and later prints as sequence=null in toString.
     */
    public void setSequence(TableSettingsSequenceInfo sequence) {
        this.sequence = sequence;
    }

    public int getUseInBusiness() {
        return useInBusiness;
    }

    public void setUseInBusiness(int useInBusiness) {
        this.useInBusiness = useInBusiness;
    }

    public int getReserveDisableEveryDay() {
        return reserveDisableEveryDay;
    }

    public void setReserveDisableEveryDay(int reserveDisableEveryDay) {
        this.reserveDisableEveryDay = reserveDisableEveryDay;
    }

    public int getReserveCancelTimesIn30Days() {
        return reserveCancelTimesIn30Days;
    }

    public void setReserveCancelTimesIn30Days(int reserveCancelTimesIn30Days) {
        this.reserveCancelTimesIn30Days = reserveCancelTimesIn30Days;
    }

    public int getMaxPriceCycleHours() {
        return maxPriceCycleHours;
    }

    public void setMaxPriceCycleHours(int maxPriceCycleHours) {
        this.maxPriceCycleHours = maxPriceCycleHours;
    }

    public int getReserveDayLimitPlusAfter22() {
        return reserveDayLimitPlusAfter22;
    }

    /**
     * Changes only this field; reserveDayLimit keeps its value, as nothing here keeps the two in
     * step.
     */
    public void setReserveDayLimitPlusAfter22(int reserveDayLimitPlusAfter22) {
        this.reserveDayLimitPlusAfter22 = reserveDayLimitPlusAfter22;
    }

    public int getReserveAutoOpenTable() {
        return reserveAutoOpenTable;
    }

    public void setReserveAutoOpenTable(int reserveAutoOpenTable) {
        this.reserveAutoOpenTable = reserveAutoOpenTable;
    }

    public int getShowTodayReserveUserClient() {
        return showTodayReserveUserClient;
    }

    public void setShowTodayReserveUserClient(int showTodayReserveUserClient) {
        this.showTodayReserveUserClient = showTodayReserveUserClient;
    }

    public int getCanSwapLockTable() {
        return canSwapLockTable;
    }

    public void setCanSwapLockTable(int canSwapLockTable) {
        this.canSwapLockTable = canSwapLockTable;
    }

    public int getCanReserveBatch() {
        return canReserveBatch;
    }

    public void setCanReserveBatch(int canReserveBatch) {
        this.canReserveBatch = canReserveBatch;
    }

    public int getCleaningTime() {
        return cleaningTime;
    }

    public void setCleaningTime(int cleaningTime) {
        this.cleaningTime = cleaningTime;
    }

    public String getCleaningWorkTime() {
        return cleaningWorkTime;
    }

    /**
     * No format check; any string or null is stored, and toString wraps it in quotes either way.
     */
    public void setCleaningWorkTime(String cleaningWorkTime) {
        this.cleaningWorkTime = cleaningWorkTime;
    }

    public int getReserveClientShowTimeSelect() {
        return reserveClientShowTimeSelect;
    }

    public void setReserveClientShowTimeSelect(int reserveClientShowTimeSelect) {
        this.reserveClientShowTimeSelect = reserveClientShowTimeSelect;
    }

    public int getShowDialogBeforeOpenTable() {
        return showDialogBeforeOpenTable;
    }

    public void setShowDialogBeforeOpenTable(int showDialogBeforeOpenTable) {
        this.showDialogBeforeOpenTable = showDialogBeforeOpenTable;
    }

    public String getShowDialogBeforeOpenTableStr() {
        return showDialogBeforeOpenTableStr;
    }

    /**
     * Null is accepted; toString then shows showDialogBeforeOpenTableStr='null', with quotes even
     * though no string exists.
     */
    public void setShowDialogBeforeOpenTableStr(String showDialogBeforeOpenTableStr) {
        this.showDialogBeforeOpenTableStr = showDialogBeforeOpenTableStr;
    }

    public int getAddCommodityAfterOpen() {
        return addCommodityAfterOpen;
    }

    public void setAddCommodityAfterOpen(int addCommodityAfterOpen) {
        this.addCommodityAfterOpen = addCommodityAfterOpen;
    }

    public int getOpenWithMainDoor() {
        return openWithMainDoor;
    }

    public void setOpenWithMainDoor(int openWithMainDoor) {
        this.openWithMainDoor = openWithMainDoor;
    }

    /**
     * Builds one line naming every instance field in declaration order, leaving out the static
     * serialVersionUID. String fields are wrapped in single quotes while numbers and sequence are
     * not. For example, enable 1, prepayAmount 20f and houseMap null give text that starts
     * TableSettingsInfo{enable=1, and later holds prepayAmount=20.0 and houseMap='null'.
     */
    @Override public String toString() {
        // String concatenation turns each value into text: ints as decimal, the float through
        // Float.toString, and references through String.valueOf, which yields null rather than
        // throwing when a field is null; sequence contributes its own toString.
        return "TableSettingsInfo{" + "enable=" + enable + ", cancelTime=" + cancelTime + ", enterTime=" + enterTime + ", locationEnable=" + locationEnable + ", delayClose=" + delayClose + ", snapAuth=" + snapAuth + ", snapMin=" + snapMin + ", pauseAuth=" + pauseAuth + ", cancelAuth=" + cancelAuth + ", prepay=" + prepay + ", prepayAmount=" + prepayAmount + ", prepayReturn=" + prepayReturn + ", prepayPause=" + prepayPause + ", prepayCheckout=" + prepayCheckout + ", minPriceCommodity=" + minPriceCommodity + ", reserveFree=" + reserveFree + ", tableLocation=" + tableLocation + ", tableLocationPart=" + tableLocationPart + ", houseMap='" + houseMap + '\'' + ", reserveDayLimit=" + reserveDayLimit + ", reserveDayLimitDayReserve=" + reserveDayLimitDayReserve + ", selfOpen=" + selfOpen + ", selfClose=" + selfClose + ", selfSwap=" + selfSwap + ", reserveTimeoutRelease=" + reserveTimeoutRelease + ", reserveTimeoutReturn=" + reserveTimeoutReturn + ", reserveTimeoutReturnCardCount=" + reserveTimeoutReturnCardCount + ", reserveTimeoutReturnCardHour=" + reserveTimeoutReturnCardHour + ", reserveTimeoutReturnCardTime=" + reserveTimeoutReturnCardTime + ", reserveMaxLimit=" + reserveMaxLimit + ", openDoorWithTimeCard=" + openDoorWithTimeCard + ", openDoorWithTimeCardActive=" + openDoorWithTimeCardActive + ", openDoorWithOnlyLock=" + openDoorWithOnlyLock + ", openTableAfterOpenDoor=" + openTableAfterOpenDoor + ", canCallService=" + canCallService + ", canAddCommodity=" + canAddCommodity + ", isDayReserve=" + isDayReserve + ", reserveStepLength=" + reserveStepLength + ", singleUseCount=" + singleUseCount + ", onlyCardReserve=" + onlyCardReserve + ", reserveDisableStartTime=" + reserveDisableStartTime + ", reserveDisableEndTime=" + reserveDisableEndTime + ", showRank=" + showRank + ", sequence=" + sequence + ", useInBusiness=" + useInBusiness + ", reserveDisableEveryDay=" + reserveDisableEveryDay + ", reserveCancelTimesIn30Days=" + reserveCancelTimesIn30Days + ", maxPriceCycleHours=" + maxPriceCycleHours + ", reserveDayLimitPlusAfter22=" + reserveDayLimitPlusAfter22 + ", reserveAutoOpenTable=" + reserveAutoOpenTable + ", showTodayReserveUserClient=" + showTodayReserveUserClient + ", canSwapLockTable=" + canSwapLockTable + ", canReserveBatch=" + canReserveBatch + ", cleaningTime=" + cleaningTime + ", cleaningWorkTime='" + cleaningWorkTime + '\'' + ", reserveClientShowTimeSelect=" + reserveClientShowTimeSelect + ", showDialogBeforeOpenTable=" + showDialogBeforeOpenTable + ", showDialogBeforeOpenTableStr='" + showDialogBeforeOpenTableStr + '\'' + ", addCommodityAfterOpen=" + addCommodityAfterOpen + ", openWithMainDoor=" + openWithMainDoor + '}';
    }
}
