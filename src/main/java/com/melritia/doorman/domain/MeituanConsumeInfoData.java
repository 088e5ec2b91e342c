/*
 * A reply envelope for a Meituan redemption, whose value is one MeituanDealInfo, the same type its
 * prepare reply uses.
 */
package com.melritia.doorman.domain;

/**
 * MeituanConsumeInfoData 美团验券核销
 */
public class MeituanConsumeInfoData extends PostMessage<MeituanDealInfo> {

    public static final long serialVersionUID = 1L;

    public MeituanConsumeInfoData() {
    }

    public MeituanConsumeInfoData(int code, String message, MeituanDealInfo value) {
        super(code, message, value);
    }
}
