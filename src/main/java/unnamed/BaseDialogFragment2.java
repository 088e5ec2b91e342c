package unnamed;

/**
 * Base of LoginQrcodeDialog, CheckCodeInputDialog, PayDialog, PayDialogFragment and
 * PasswordDialogFragment. Its helpers (sendRequest, showLoading, hideLoading, showToast,
 * countDownTimer) are those of ReserveDialogBase.
 */
public class BaseDialogFragment2 extends ReserveDialogBase {
}
