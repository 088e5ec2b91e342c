/*
 * A subclass of PayParams that adds nothing: it passes all nine pay-dialog arguments straight to
 * the parent, so the same values can travel as their own event type.
 */
package unnamed;

import com.melritia.doorman.domain.MemberInfo;

/**
 * Open the pay dialog: WorkbenchActivity passes it to showPayDialog.
 */
public class PayDialogEvent extends PayParams {

    public PayDialogEvent(String targetType, String targetId, MemberInfo member, String dataJson, float amount,
                          String[] paymentCodes, String cardType, String note, int selectedCardId) {
        super(targetType, targetId, member, dataJson, amount, paymentCodes, cardType, note, selectedCardId);
    }
}
