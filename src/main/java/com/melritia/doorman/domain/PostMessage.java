/*
 * The common reply shape that every typed response extends or parameterizes, with Gson filling the
 * public fields. Callers here treat a nonzero or positive code as failure, show message, and read
 * value only after that check. toString uses the runtime class name, so a log line reads e.g.
 * CardInfoList{code=0, ...}.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

/**
 * 通用返回 {code, message, value}
 */
public class PostMessage<T> implements Serializable {

    public static final long serialVersionUID = 1L;

    public int code;
    public String message;
    public T value;

    public PostMessage() {
    }

    /**
     * Stores the fields as given, without checks; value may be null.
     */
    public PostMessage(int code, String message, T value) {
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

    public T getValue() {
        return value;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", value=" + value +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
