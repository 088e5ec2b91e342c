/*
 * A reply envelope for preparing a Douyin coupon check, whose value is one DouyinPrepareInfo.
 */
package com.melritia.doorman.domain;

/**
 * DouyinPrepareInfoData 抖音验券准备
 */
public class DouyinPrepareInfoData extends PostMessage<DouyinPrepareInfo> {

    public static final long serialVersionUID = 1L;

    public DouyinPrepareInfoData() {
    }

    public DouyinPrepareInfoData(int code, String message, DouyinPrepareInfo value) {
        super(code, message, value);
    }
}
