/*
 * A signed-in staff user as the login reply delivers it, kept by the application session after
 * sign-in. It is a plain Gson and Serializable holder with no checks, and each field simply holds
 * what the reply carried.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

/**
 * UserInfo 用户
 */
public class UserInfo implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * A primitive, so a reply without an id leaves 0 rather than null.
     */
    public long id;
    public String username;
    public String nickname;
    public String avatar;
    public String mobile;

    public UserInfo() {
    }

    /**
     * Stores every field as given, without checks.
     */
    public UserInfo(long id, String username, String nickname, String avatar, String mobile) {
        this.id = id;
        this.username = username;
        this.nickname = nickname;
        this.avatar = avatar;
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Prints every field, mobile included, each in single quotes; a null field prints as
        // 'null'.
        return "UserInfo{" +
                "id=" + id +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
