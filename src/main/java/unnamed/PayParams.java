package unnamed;

import com.melritia.doorman.domain.MemberInfo;

/**
 * What BaseActivity.showPayDialog opens the pay dialog with. Its getters are read in the order of
 * PayDialog.newInstance(targetType, targetId, member, dataJson, amount, paymentCodes, cardType,
 * note, selectedCardId): each getter's comment says which of these it carries.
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
        this.paymentCodes = paymentCodes;
        this.cardType = cardType;
        this.note = note;
        this.selectedCardId = selectedCardId;
    }

    /** targetType */
    public String getUserId() {
        return targetType;
    }

    /** targetId */
    public String getClubId() {
        return targetId;
    }

    public MemberInfo getMember() {
        return member;
    }

    /** dataJson */
    public String getTitle() {
        return dataJson;
    }

    public float getAmount() {
        return amount;
    }

    /** paymentCodes */
    public String[] getCards() {
        return paymentCodes;
    }

    /** cardType */
    public String getNote() {
        return cardType;
    }

    /** note */
    public String getRemark() {
        return note;
    }

    /** selectedCardId */
    public int getType() {
        return selectedCardId;
    }
}
