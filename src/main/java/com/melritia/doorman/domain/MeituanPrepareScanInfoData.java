/*
 * A reply envelope whose value must be a JSON array, read into a list of MeituanDealInfo, unlike
 * MeituanPrepareInfoData's single object.
 */
package com.melritia.doorman.domain;

import java.util.ArrayList;

/**
 * MeituanPrepareScanInfoData 美团扫码验券准备, value 为 MeituanDealInfo 数组
 */
public class MeituanPrepareScanInfoData extends PostMessage<ArrayList<MeituanDealInfo>> {

    public static final long serialVersionUID = 1L;

    public MeituanPrepareScanInfoData() {
    }

    public MeituanPrepareScanInfoData(int code, String message, ArrayList<MeituanDealInfo> value) {
        super(code, message, value);
    }
}
