/*
 * Immutable holder for the nine values the pay dialog opens with. The constructor stores each
 * argument as given, and each getter returns the stored value. No argument is checked, so nulls
 * and blanks pass through to whoever reads them.
 */
package unnamed;

import com.melritia.doorman.domain.MemberInfo;

/**
 * What BaseActivity.showPayDialog opens the pay dialog with, in the order of
 * PayDialog.newInstance(targetType, targetId, member, dataJson, amount, paymentCodes, cardType,
 * note, selectedCardId).
 */
public class PayParams {

    /**
     * The order's target type (order/club/order/*: "targetType", e.g. "commodity",
     * "table_package", "card_option"); blank with a blank targetId for a plain amount.
     */
    private final String targetType;
    private final String targetId;
    /**
     * The paying member, or null (no card, no coupon).
     */
    private final MemberInfo member;
    /**
     * The inside of the order's "data" object: a JSON member list without braces, e.g. "num":2.
     */
    private final String dataJson;
    /**
     * Kept as a float, so an amount such as 0.1 is stored only approximately.
     */
    private final float amount;
    /**
     * The payment labels offered (AppConstants.PAYMENT_OPTIONS_*), see PaymentCodes.
     */
    private final String[] paymentCodes;
    /**
     * The card types the member may pay with ("1", "2", "3" or a comma list), or blank for all.
     */
    private final String cardType;
    private final String note;
    /**
     * A card id that is the only card offered, or 0.
     */
    private final int selectedCardId;

    public PayParams(String targetType, String targetId, MemberInfo member, String dataJson, float amount,
                     String[] paymentCodes, String cardType, String note, int selectedCardId) {
        this.targetType = targetType;
        this.targetId = targetId;
        this.member = member;
        this.dataJson = dataJson;
        this.amount = amount;
        // The array is stored by reference and getPaymentCodes returns that same array, so a
        // caller who changes it later changes what the dialog reads.
        this.paymentCodes = paymentCodes;
        this.cardType = cardType;
        this.note = note;
        this.selectedCardId = selectedCardId;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MemberInfo getMember() {
        return member;
    }

    public String getDataJson() {
        return dataJson;
    }

    public float getAmount() {
        return amount;
    }

    public String[] getPaymentCodes() {
        return paymentCodes;
    }

    public String getCardType() {
        return cardType;
    }

    public String getNote() {
        return note;
    }

    public int getSelectedCardId() {
        return selectedCardId;
    }
}
