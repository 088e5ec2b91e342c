/*
 * Holds one member's role record within a club: identity and contact strings, club and user ids,
 * status and role codes, a list of menu ids, and audit fields such as operator and created and
 * updated times. It also holds a float cut rate, handler city and area code, avatar and QR
 * strings, and a nested MemberInfo. Every field is public and also has a getter and setter, so the
 * object is freely mutable and its list and nested object are shared by reference. It is
 * Serializable with a fixed version id, and toString renders all twenty-five instance fields.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class RoleInfo implements Serializable {
	/**
	 * Version id checked on deserialization; if it changes, streams written with the old id are
	 * rejected.
	 */
	public static final long serialVersionUID = 1L;
	public int id;
	public String code;
	public String username;
	public String area_code;
	public String mobile;
	public String gender;
	public int clubId;
	public int userId;
	public int status;
	public int role;
	public String position;
	public String data;
	/**
	 * Stored by reference: the constructor, getter and setter all pass along the same ArrayList,
	 * so a change made through any holder of it shows up here. If the caller passes null, this
	 * field stays null.
	 */
	public ArrayList<Integer> menuData;
	public String about;
	public String content;
	public int operator;
	public int createdTime;
	public int updatedTime;
	/**
	 * Single-precision float, printed by toString through Java's float-to-string rules: 0.5f
	 * appears as 0.5, while 1e-4f appears in exponent form as 1.0E-4.
	 */
	public float cutRate;
	public String handlerCity;
	public String handlerAreaCode;
	public String avatar;
	public int rolePartId;
	public String qrCode;
	/**
	 * Serialized along with this record, so writing the object succeeds only if the referenced
	 * object, when non-null, is itself serializable.
	 */
	public MemberInfo userInfo;

	/**
	 * This is the only constructor, so Java generates no no-argument one, and every field must be
	 * supplied in this exact order. Neighbouring parameters often share a type, such as the four
	 * ints clubId, userId, status and role, so swapped arguments still compile and silently land
	 * in the wrong fields.
	 */
	public RoleInfo(int id, String code, String username, String area_code, String mobile, String gender, int clubId, int userId, int status, int role, String position, String data, ArrayList<Integer> menuData, String about, String content, int operator, int createdTime, int updatedTime, float cutRate, String handlerCity, String handlerAreaCode, String avatar, int rolePartId, String qrCode, MemberInfo userInfo) {
		this.id = id;
		this.code = code;
		this.username = username;
		this.area_code = area_code;
		this.mobile = mobile;
		this.gender = gender;
		this.clubId = clubId;
		this.userId = userId;
		this.status = status;
		this.role = role;
		this.position = position;
		this.data = data;
		this.menuData = menuData;
		this.about = about;
		this.content = content;
		this.operator = operator;
		this.createdTime = createdTime;
		this.updatedTime = updatedTime;
		this.cutRate = cutRate;
		this.handlerCity = handlerCity;
		this.handlerAreaCode = handlerAreaCode;
		this.avatar = avatar;
		this.rolePartId = rolePartId;
		this.qrCode = qrCode;
		this.userInfo = userInfo;
	}

	public String getAbout() {
		return about;
	}

	public String getArea_code() {
		return area_code;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getClubId() {
		return clubId;
	}

	public String getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}

	public int getCreatedTime() {
		return createdTime;
	}

	public float getCutRate() {
		return cutRate;
	}

	public String getData() {
		return data;
	}

	public String getGender() {
		return gender;
	}

	public String getHandlerAreaCode() {
		return handlerAreaCode;
	}

	public String getHandlerCity() {
		return handlerCity;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returns the live list rather than a copy, so a caller that adds or removes ids changes this
	 * object's menu data.
	 */
	public ArrayList<Integer> getMenuData() {
		return menuData;
	}

	public String getMobile() {
		return mobile;
	}

	public int getOperator() {
		return operator;
	}

	public String getPosition() {
		return position;
	}

	public String getQrCode() {
		return qrCode;
	}

	public int getRole() {
		return role;
	}

	public int getRolePartId() {
		return rolePartId;
	}

	public int getStatus() {
		return status;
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

	public String getUsername() {
		return username;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setClubId(int clubId) {
		this.clubId = clubId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatedTime(int createdTime) {
		this.createdTime = createdTime;
	}

	public void setCutRate(float cutRate) {
		this.cutRate = cutRate;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHandlerAreaCode(String handlerAreaCode) {
		this.handlerAreaCode = handlerAreaCode;
	}

	public void setHandlerCity(String handlerCity) {
		this.handlerCity = handlerCity;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMenuData(ArrayList<Integer> menuData) {
		this.menuData = menuData;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOperator(int operator) {
		this.operator = operator;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setRolePartId(int rolePartId) {
		this.rolePartId = rolePartId;
	}

	public void setStatus(int status) {
		this.status = status;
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

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * The menuData list prints as [1, 2] using each element's own toString, and a null reference
	 * prints as null. The userInfo part contributes whatever its own toString returns.
	 */
	@Override
	public String toString() {
		return "RoleInfo{" +
				"id=" + id +
				", code='" + code + '\'' +
				", username='" + username + '\'' +
				", area_code='" + area_code + '\'' +
				", mobile='" + mobile + '\'' +
				", gender='" + gender + '\'' +
				", clubId=" + clubId +
				", userId=" + userId +
				", status=" + status +
				", role=" + role +
				", position='" + position + '\'' +
				", data='" + data + '\'' +
				", menuData=" + menuData +
				", about='" + about + '\'' +
				", content='" + content + '\'' +
				", operator=" + operator +
				", createdTime=" + createdTime +
				", updatedTime=" + updatedTime +
				", cutRate=" + cutRate +
				", handlerCity='" + handlerCity + '\'' +
				", handlerAreaCode='" + handlerAreaCode + '\'' +
				", avatar='" + avatar + '\'' +
				", rolePartId=" + rolePartId +
				", qrCode='" + qrCode + '\'' +
				", userInfo=" + userInfo +
				'}';
	}
}
