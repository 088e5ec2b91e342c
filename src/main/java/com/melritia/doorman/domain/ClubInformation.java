/*
 * A reply envelope whose value is one ClubInfo; the rest is inherited from PostMessage.
 */
package com.melritia.doorman.domain;

/**
 * ClubInformation 场馆信息
 */
public class ClubInformation extends PostMessage<ClubInfo> {

    public static final long serialVersionUID = 1L;

    public ClubInformation() {
    }

    public ClubInformation(int code, String message, ClubInfo value) {
        super(code, message, value);
    }
}
