/*
 * A reply envelope whose value is one OrderShowInfo, the order preview.
 */
package com.melritia.doorman.domain;

/**
 * OrderShowInfoData 订单预览
 */
public class OrderShowInfoData extends PostMessage<OrderShowInfo> {

    public static final long serialVersionUID = 1L;

    public OrderShowInfoData() {
    }

    public OrderShowInfoData(int code, String message, OrderShowInfo value) {
        super(code, message, value);
    }
}
