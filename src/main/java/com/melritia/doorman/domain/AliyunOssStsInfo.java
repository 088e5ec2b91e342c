/*
 * Models a response envelope that carries temporary Aliyun OSS credentials: a code and message,
 * plus a value holding a request id and a credentials object with key id, key secret, expiration
 * and security token. Both nested classes are non-static inner classes, so each of their instances
 * keeps a reference to an enclosing AliyunOssStsInfo and can be created only through one, as in
 * outer.new AliyunOssSts(...). Unlike the envelope classes that implement Serializable, this one
 * does not.
 */
package com.melritia.doorman.domain;

/**
 * 阿里云Oss临时授权
 */

public class AliyunOssStsInfo {

    public int code;
    public String message;
    public AliyunOssSts value;

    /**
     * Being an inner class, this can be created only through an existing AliyunOssStsInfo
     * instance, which need not be the envelope that later holds it.
     */
    public class AliyunOssSts {
        /**
         * The field names start with capitals. The constructor and setters assign them without
         * this because their lowercase parameter names do not shadow the fields.
         */
        public String RequestId;
        public AliyunOssStsCredentials Credentials;

        public AliyunOssSts(String requestId, AliyunOssStsCredentials credentials) {
            RequestId = requestId;
            Credentials = credentials;
        }

        public AliyunOssStsCredentials getCredentials() {
            return Credentials;
        }

        public String getRequestId() {
            return RequestId;
        }

        public void setCredentials(AliyunOssStsCredentials credentials) {
            Credentials = credentials;
        }

        public void setRequestId(String requestId) {
            RequestId = requestId;
        }

        @Override
        public String toString() {
            return "AliyunOssSts{" +
                    "RequestId='" + RequestId + '\'' +
                    ", Credentials=" + Credentials +
                    '}';
        }
    }

    /**
     * Also an inner class of the outer envelope, not of AliyunOssSts, so it needs an
     * AliyunOssStsInfo instance to create but no AliyunOssSts.
     */
    public class AliyunOssStsCredentials {
        public String AccessKeySecret;
        public String AccessKeyId;
        /**
         * Expiration is kept as a String. Nothing here parses it or checks whether the credentials
         * have expired, so callers must compare it themselves.
         */
        public String Expiration;
        public String SecurityToken;

        /**
         * The secret comes before the id in this parameter list. Both are Strings, so swapping
         * them compiles unnoticed.
         */
        public AliyunOssStsCredentials(String accessKeySecret, String accessKeyId, String expiration, String securityToken) {
            AccessKeySecret = accessKeySecret;
            AccessKeyId = accessKeyId;
            Expiration = expiration;
            SecurityToken = securityToken;
        }

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public String getExpiration() {
            return Expiration;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setAccessKeyId(String accessKeyId) {
            AccessKeyId = accessKeyId;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            AccessKeySecret = accessKeySecret;
        }

        public void setExpiration(String expiration) {
            Expiration = expiration;
        }

        public void setSecurityToken(String securityToken) {
            SecurityToken = securityToken;
        }

        @Override
        public String toString() {
            return "AliyunOssStsCredentials{" +
                    "AccessKeySecret='" + AccessKeySecret + '\'' +
                    ", AccessKeyId='" + AccessKeyId + '\'' +
                    ", Expiration='" + Expiration + '\'' +
                    ", SecurityToken='" + SecurityToken + '\'' +
                    '}';
        }
    }

    /**
     * Because AliyunOssSts is an inner class, the value passed here must already have been created
     * through some AliyunOssStsInfo. To build both in one object, pass null here and attach the
     * value later with setValue.
     */
    public AliyunOssStsInfo(int code, String message, AliyunOssSts value) {
        this.code = code;
        this.message = message;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AliyunOssSts getValue() {
        return value;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setValue(AliyunOssSts value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "AliyunOssStsInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", value=" + value +
                '}';
    }
}
