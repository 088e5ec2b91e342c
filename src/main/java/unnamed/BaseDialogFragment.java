package unnamed;

/**
 * Base of OpenDoorDialogFragment and ClubStatusPassDialog. Its helpers (sendRequest, showLoading,
 * hideLoading, showToast, countDownTimer) are those of ReserveDialogBase.
 */
public class BaseDialogFragment extends ReserveDialogBase {
}
