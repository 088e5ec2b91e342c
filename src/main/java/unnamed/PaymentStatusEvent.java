/*
 * An immutable snapshot passed from the pay dialog to a customer-facing display. All five values
 * are fixed in the constructor and only read afterwards. qrCode and card are each non-null only in
 * their own case, so a reader checks them for null before showing them.
 */
package unnamed;

import com.melritia.doorman.domain.CardInfo;

/**
 * The pay dialog's current state, for a display that shows it to the customer: the method and
 * amount of each price preview, the QR code a pending wxpay/alipay order is paid with, and
 * active false when the dialog closes.
 */
public class PaymentStatusEvent {
    private final boolean active;
    private final String payment;
    private final float amount;
    /**
     * The merchant QR code of a pending wxpay/alipay order, else null.
     */
    private final String qrCode;
    /**
     * The member card chosen for a card payment, else null.
     */
    private final CardInfo card;

    public PaymentStatusEvent(boolean active, String payment, float amount, String qrCode, CardInfo card) {
        this.active = active;
        this.payment = payment;
        this.amount = amount;
        this.qrCode = qrCode;
        this.card = card;
    }

    public boolean isActive() {
        return active;
    }

    public String getPayment() {
        return payment;
    }

    public float getAmount() {
        return amount;
    }

    public String getQrCode() {
        return qrCode;
    }

    public CardInfo getCard() {
        return card;
    }
}
