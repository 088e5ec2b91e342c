/*
 * A reply envelope for a scan-login poll, where value pairs a numeric status with the user it
 * belongs to.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

/**
 * CheckUserLoginInfo 扫码登录状态
 */
public class CheckUserLoginInfo extends PostMessage<CheckUserLoginInfo.CheckUserLoginInfoValue> {

    public static final long serialVersionUID = 1L;

    public static class CheckUserLoginInfoValue implements Serializable {

        public static final long serialVersionUID = 1L;

        /** 0: 已扫码未确认 */
        public int status;
        /**
         * No default: it stays null until a reply includes it, so callers must check it before
         * use.
         */
        public UserInfo userInfo;

        public CheckUserLoginInfoValue() {
        }

        /**
         * Stores both values as given, without checks.
         */
        public CheckUserLoginInfoValue(int status, UserInfo userInfo) {
            this.status = status;
            this.userInfo = userInfo;
        }

        public int getStatus() {
            return status;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public String toString() {
            return "CheckUserLoginInfoValue{" +
                    "status=" + status +
                    ", userInfo=" + userInfo +
                    '}';
        }
    }

    public CheckUserLoginInfo() {
    }

    public CheckUserLoginInfo(int code, String message, CheckUserLoginInfoValue value) {
        super(code, message, value);
    }
}
