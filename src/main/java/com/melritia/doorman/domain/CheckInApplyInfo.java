/*
 * Serializable bundle of one check-in log id and time with the slot, member and card objects it
 * refers to. It only holds references. The constructor stores them, getters return the same
 * objects, and setters replace them, so a change made through a returned object is seen by every
 * holder.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class CheckInApplyInfo implements Serializable {
    public static final long serialVersionUID=1;
    public int logId;
    public int time;
    public CheckInSlotInfo slotInfo;
    public MemberInfo member;
    public CardInfo card;

    public CheckInApplyInfo(int logId, int time, CheckInSlotInfo slotInfo, MemberInfo member, CardInfo card) {
        this.logId = logId;
        this.time = time;
        this.slotInfo = slotInfo;
        this.member = member;
        this.card = card;
    }

    public CardInfo getCard() {
        return card;
    }

    public int getLogId() {
        return logId;
    }

    public MemberInfo getMember() {
        return member;
    }

    public CheckInSlotInfo getSlotInfo() {
        return slotInfo;
    }

    public int getTime() {
        return time;
    }

    public void setCard(CardInfo card) {
        this.card = card;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public void setSlotInfo(CheckInSlotInfo slotInfo) {
        this.slotInfo = slotInfo;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Nests the slot, member and card strings, and the card in turn expands its own member and
     * category objects, so the output grows with each level.
     */
    @Override
    public String toString() {
        return "CheckInApplyInfo{" +
                "logId=" + logId +
                ", time=" + time +
                ", slotInfo=" + slotInfo +
                ", member=" + member +
                ", card=" + card +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
