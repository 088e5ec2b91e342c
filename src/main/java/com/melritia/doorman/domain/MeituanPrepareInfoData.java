/*
 * A reply envelope for preparing a Meituan check, whose value is a single MeituanDealInfo object.
 */
package com.melritia.doorman.domain;

/**
 * MeituanPrepareInfoData 美团验券准备
 */
public class MeituanPrepareInfoData extends PostMessage<MeituanDealInfo> {

    public static final long serialVersionUID = 1L;

    public MeituanPrepareInfoData() {
    }

    public MeituanPrepareInfoData(int code, String message, MeituanDealInfo value) {
        super(code, message, value);
    }
}
