/*
 * Carries one push notification: which notification it is, the club and user it targets, the
 * socket event name with its argument string, and the push and online flags. Every field is public
 * and also has a getter and setter, so callers can read or change state either way. Nothing checks
 * the flag values against the codes noted beside them. Instances are Serializable with a fixed
 * version id, and toString prints every field for logging.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class PushInfo implements Serializable {

	/**
	 * Fixed version id that Java checks during deserialization; a stream written by a class with a
	 * different id is rejected.
	 */
	public static final long serialVersionUID = 1L;
	public int notificationId;
	public int targetClubId;
	public int targetUserId;
	public String event;   //socket事件
	public String arguments;  // 参数((聊天消息(消息内容)，对方信息，未读数))
	public int level;  // 1 推送 ，2 不推送
	// client 是否在线
	public int client; // 1 在线，2 离线

	public PushInfo(int notificationId, int targetClubId, int targetUserId, String event, String arguments, int level, int client) {
		this.notificationId = notificationId;
		this.targetClubId = targetClubId;
		this.targetUserId = targetUserId;
		this.event = event;
		this.arguments = arguments;
		this.level = level;
		this.client = client;
	}

	public String getArguments() {
		return arguments;
	}

	public int getClient() {
		return client;
	}

	public String getEvent() {
		return event;
	}

	public int getLevel() {
		return level;
	}

	public int getNotificationId() {
		return notificationId;
	}

	public int getTargetClubId() {
		return targetClubId;
	}

	public int getTargetUserId() {
		return targetUserId;
	}

	public void setArguments(String arguments) {
		this.arguments = arguments;
	}

	public void setClient(int client) {
		this.client = client;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	public void setTargetClubId(int targetClubId) {
		this.targetClubId = targetClubId;
	}

	public void setTargetUserId(int targetUserId) {
		this.targetUserId = targetUserId;
	}

	/**
	 * Null strings print inside the quotes, so new PushInfo(5, 2, 9, "chat", null, 1, 1) gives
	 * PushInfo{notificationId=5, targetClubId=2, targetUserId=9, event='chat', arguments='null',
	 * level=1, client=1}.
	 */
	@Override
	public String toString() {
		return "PushInfo{" +
				"notificationId=" + notificationId +
				", targetClubId=" + targetClubId +
				", targetUserId=" + targetUserId +
				", event='" + event + '\'' +
				", arguments='" + arguments + '\'' +
				", level=" + level +
				", client=" + client +
				'}';
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
