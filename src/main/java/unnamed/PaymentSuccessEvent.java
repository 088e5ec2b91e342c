/*
 * Carries the paid OrderInfo, set once at construction and returned as the same reference by
 * getOrder.
 */
package unnamed;

import com.melritia.doorman.domain.OrderInfo;

/**
 * The pay dialog's order was paid (status 1) and the staff accepted the result.
 */
public class PaymentSuccessEvent {
    private final OrderInfo order;

    public PaymentSuccessEvent(OrderInfo order) {
        this.order = order;
    }

    public OrderInfo getOrder() {
        return order;
    }
}
