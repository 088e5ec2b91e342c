/*
 * A reply envelope for a Douyin coupon redemption, whose value is one DouyinConsumeInfo.
 */
package com.melritia.doorman.domain;

/**
 * DouyinConsumeInfoData 抖音验券核销
 */
public class DouyinConsumeInfoData extends PostMessage<DouyinConsumeInfo> {

    public static final long serialVersionUID = 1L;

    public DouyinConsumeInfoData() {
    }

    public DouyinConsumeInfoData(int code, String message, DouyinConsumeInfo value) {
        super(code, message, value);
    }
}
