/*
 * Groups an id, the type and realType strings, fromId, openId, the toId user id, a token and
 * refreshToken pair, expiredTime and createdTime into one serializable, mutable bean. There is no
 * declared constructor, so Java supplies a no-argument one, and every field starts at 0 or null
 * until a setter fills it. Getters and setters read and replace single fields without checks.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class UserBind implements Serializable {

	/**
	 * Kept at 1L; Java serialization only accepts a stream whose class carries the same value, so
	 * changing it makes earlier serialized UserBind objects unreadable.
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * 主键ID
	 */
	public long id;

	/**
	 * 平台类型
	 */
	public String type;

	/**
	 * 平台真实类型
	 */
	public String realType;

	/**
	 * 接入方ID
	 */
	public String fromId;

	/**
	 * 被绑定的用户ID
	 */
	public long toId;

	/**
	 * 接入方openID
	 */
	public String openId;

	/**
	 * 用户token
	 */
	public String token;

	public String username;

	/**
	 * 用户刷新token
	 */
	public String refreshToken;

	/**
	 * token过期时间
	 */
	public long expiredTime;

	/**
	 * 创建时间
	 */
	public long createdTime;


	public long getCreatedTime() {
		return createdTime;
	}

	public long getExpiredTime() {
		return expiredTime;
	}

	public String getFromId() {
		return fromId;
	}

	public long getId() {
		return id;
	}

	public String getOpenId() {
		return openId;
	}

	public String getRealType() {
		return realType;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public long getToId() {
		return toId;
	}

	public String getToken() {
		return token;
	}

	public String getType() {
		return type;
	}

	public String getUsername() {
		return username;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public void setExpiredTime(long expiredTime) {
		this.expiredTime = expiredTime;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setRealType(String realType) {
		this.realType = realType;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setToId(long toId) {
		this.toId = toId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		// Prints token and refreshToken in full alongside the other fields, so any text built from
		// this method contains both values.
		return "UserBind{" +
				"id=" + id +
				", type='" + type + '\'' +
				", realType='" + realType + '\'' +
				", fromId='" + fromId + '\'' +
				", toId=" + toId +
				", openId='" + openId + '\'' +
				", token='" + token + '\'' +
				", username='" + username + '\'' +
				", refreshToken='" + refreshToken + '\'' +
				", expiredTime=" + expiredTime +
				", createdTime=" + createdTime +
				'}';
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
