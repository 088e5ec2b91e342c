/*
 * Holds a fixed label-to-code table, filled once in a static initializer and read through codeOf.
 * The map is never changed after the class is initialised, so concurrent reads need no locking.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a payment label of the pay dialog's spinner (AppConstants.PAYMENT_OPTIONS_*) to the
 * "payment" code sent with order/club/order/show|create|createBar.
 */
public class PaymentCodes {

    private static final Map<String, String> CODES = new HashMap<>();

    static {
        CODES.put("微信支付", "wxpay");
        CODES.put("支付宝", "alipay");
        CODES.put("会员卡", "card");
        CODES.put("现金", "offline_cash");
        // The app names no codes for these three; they follow the form of offline_cash.
        CODES.put("刷卡", "offline_pos");
        CODES.put("转账", "offline_transfer");
        CODES.put("其他", "offline_other");
    }

    /**
     * The code for a label. A label not in the table (for example a code itself) is returned
     * unchanged.
     */
    public static String codeOf(String label) {
        String code = CODES.get(label);
        // For example, "支付宝" gives "alipay", "alipay" gives "alipay", and null gives null, because
        // HashMap accepts a null key lookup.
        return code != null ? code : label;
    }
}
