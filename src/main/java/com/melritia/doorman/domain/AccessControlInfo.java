/*
 * Carries one access-control device record: ids tying it to a club and a device, port and delay
 * settings, status and name strings, a raw additions string and three face-related strings. Every
 * field is public and also has a getter and a setter, and none of them checks values, so the
 * object is a plain mutable holder. It implements Serializable with a fixed serialVersionUID, so
 * serialized instances can be read back only while the field layout stays compatible. toString
 * joins all the fields in declaration order.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

/**
 * 休闲场馆门禁设备
 */
public class AccessControlInfo implements Serializable {

    /**
     * Java serialization finds this constant by name whatever its access modifier. Changing its
     * value makes instances serialized earlier fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    public int id;
    public int clubId;
    /** 设备id */
    public int deviceId;
    /**
     * clientId is a String while deviceId is an int, and nothing in this class relates the two.
     */
    public String clientId;
    /** 端口编号 */
    public int port;
    /** 设备状态 */
    public String deviceStatus;
    /** 门禁名称 */
    public String title;
    /** 门禁状态 */
    public String status;
    /**
     * weight is a plain int, and this class enforces no range or ordering on it.
     */
    public String detail;
    public int weight;
    public int operator;
    /**
     * createdTime and updatedTime are 32-bit ints, so whatever unit callers store must fit in the
     * int range. No setter touches updatedTime as a side effect; it changes only through
     * setUpdatedTime.
     */
    public int createdTime;
    public int updatedTime;
    /**
     * type is free text; no enumeration limits what may be stored.
     */
    public String type;
    /** 延时解锁时间 */
    public int delayTime;
    /**
     * codeId and qrScannerCodeId are separate int fields, and setting one never changes the other.
     */
    public int codeId;
    /** 门禁位置 */
    public String location;
    /** 自定义字段 */
    public String additions;
    /**
     * isMainDoor is an int rather than a boolean, so any integer can be stored. Its getter keeps
     * the is prefix as part of the name, getIsMainDoor.
     */
    public int isMainDoor;
    /** 二维码设备ID */
    public int qrScannerCodeId;

    /**
     * The three face fields may be null; nothing here checks or fills them.
     */
    public String faceDeviceId;
    public String faceApiId;
    public String faceApiKey;

    /**
     * This is the only constructor, so Java supplies no implicit no-argument one, and every
     * creation must pass all 23 values in order. Many neighbouring parameters share a type, int or
     * String, so swapping two of them compiles without error.
     */
    public AccessControlInfo(int id, int clubId, int deviceId, String clientId, int port, String deviceStatus, String title, String status, String detail, int weight, int operator, int createdTime, int updatedTime, String type, int delayTime, int codeId, String location, String additions, int isMainDoor, int qrScannerCodeId, String faceDeviceId, String faceApiId, String faceApiKey) {
        this.id = id;
        this.clubId = clubId;
        this.deviceId = deviceId;
        this.clientId = clientId;
        this.port = port;
        this.deviceStatus = deviceStatus;
        this.title = title;
        this.status = status;
        this.detail = detail;
        this.weight = weight;
        this.operator = operator;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.type = type;
        this.delayTime = delayTime;
        this.codeId = codeId;
        this.location = location;
        this.additions = additions;
        this.isMainDoor = isMainDoor;
        this.qrScannerCodeId = qrScannerCodeId;
        this.faceDeviceId = faceDeviceId;
        this.faceApiId = faceApiId;
        this.faceApiKey = faceApiKey;
    }

    /**
     * Returns the additions string unchanged, and any structure inside it must be parsed by the
     * caller.
     */
    public String getAdditions() {
        return additions;
    }

    public String getClientId() {
        return clientId;
    }

    public int getClubId() {
        return clubId;
    }

    public int getCodeId() {
        return codeId;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getDetail() {
        return detail;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getFaceApiId() {
        return faceApiId;
    }

    public String getFaceApiKey() {
        return faceApiKey;
    }

    public String getFaceDeviceId() {
        return faceDeviceId;
    }

    public int getId() {
        return id;
    }

    public int getIsMainDoor() {
        return isMainDoor;
    }

    public String getLocation() {
        return location;
    }

    public int getOperator() {
        return operator;
    }

    public int getPort() {
        return port;
    }

    public int getQrScannerCodeId() {
        return qrScannerCodeId;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getUpdatedTime() {
        return updatedTime;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Replaces the whole additions string; this class never merges the new value with the old.
     */
    public void setAdditions(String additions) {
        this.additions = additions;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setCodeId(int codeId) {
        this.codeId = codeId;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setFaceApiId(String faceApiId) {
        this.faceApiId = faceApiId;
    }

    public void setFaceApiKey(String faceApiKey) {
        this.faceApiKey = faceApiKey;
    }

    public void setFaceDeviceId(String faceDeviceId) {
        this.faceDeviceId = faceDeviceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsMainDoor(int isMainDoor) {
        this.isMainDoor = isMainDoor;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setQrScannerCodeId(int qrScannerCodeId) {
        this.qrScannerCodeId = qrScannerCodeId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedTime(int updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are not. A null string
        // therefore shows as 'null', while an unset int shows as 0.
        return "AccessControlInfo{" +
                "id=" + id +
                ", clubId=" + clubId +
                ", deviceId=" + deviceId +
                ", clientId='" + clientId + '\'' +
                ", port=" + port +
                ", deviceStatus='" + deviceStatus + '\'' +
                ", title='" + title + '\'' +
                ", status='" + status + '\'' +
                ", detail='" + detail + '\'' +
                ", weight=" + weight +
                ", operator=" + operator +
                ", createdTime=" + createdTime +
                ", updatedTime=" + updatedTime +
                ", type='" + type + '\'' +
                ", delayTime=" + delayTime +
                ", codeId=" + codeId +
                ", location='" + location + '\'' +
                ", additions='" + additions + '\'' +
                ", isMainDoor=" + isMainDoor +
                ", qrScannerCodeId=" + qrScannerCodeId +
                ", faceDeviceId='" + faceDeviceId + '\'' +
                ", faceApiId='" + faceApiId + '\'' +
                ", faceApiKey='" + faceApiKey + '\'' +
                '}';
    }
}
