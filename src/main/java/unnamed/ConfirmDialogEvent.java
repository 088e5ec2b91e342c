package unnamed;

/**
 * The screen-lock password was confirmed by the server.
 */
public class ConfirmDialogEvent {
}
