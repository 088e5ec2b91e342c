/*
 * Pairs a full OrderInfo with three extra values in a mutable, serializable holder: a payment
 * string, a point discount value and a maximum discount. Its toString nests the order's own
 * output.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class OrderShowInfo implements Serializable {
    /**
     * This payment is a field of its own, separate from orderFields.payment; setting one leaves
     * the other unchanged.
     */
    public String payment;
    public float pointDiscountValue;
    public float maxDiscount;
    /**
     * orderFields is kept by reference, so changes made to that OrderInfo elsewhere show up here,
     * and it is serialized with this object. A null value prints as orderFields=null.
     */
    public OrderInfo orderFields;

    public static final long serialVersionUID = 1L;

    public OrderShowInfo(String payment, float pointDiscountValue, float maxDiscount, OrderInfo orderFields) {
        this.payment = payment;
        this.pointDiscountValue = pointDiscountValue;
        this.maxDiscount = maxDiscount;
        this.orderFields = orderFields;
    }

    public float getMaxDiscount() {
        return maxDiscount;
    }

    public OrderInfo getOrderFields() {
        return orderFields;
    }

    public String getPayment() {
        return payment;
    }

    public float getPointDiscountValue() {
        return pointDiscountValue;
    }

    public void setMaxDiscount(float maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public void setOrderFields(OrderInfo orderFields) {
        this.orderFields = orderFields;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPointDiscountValue(float pointDiscountValue) {
        this.pointDiscountValue = pointDiscountValue;
    }

    @Override
    public String toString() {
        return "OrderShowInfo{" +
                "payment='" + payment + '\'' +
                ", pointDiscountValue=" + pointDiscountValue +
                ", maxDiscount=" + maxDiscount +
                ", orderFields=" + orderFields +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
