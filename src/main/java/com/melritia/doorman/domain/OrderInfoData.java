/*
 * A reply envelope whose value is one OrderInfo; the rest is inherited from PostMessage.
 */
package com.melritia.doorman.domain;

/**
 * OrderInfoData 订单
 */
public class OrderInfoData extends PostMessage<OrderInfo> {

    public static final long serialVersionUID = 1L;

    public OrderInfoData() {
    }

    public OrderInfoData(int code, String message, OrderInfo value) {
        super(code, message, value);
    }
}
