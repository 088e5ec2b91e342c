package unnamed;

/**
 * No member is identified yet: WorkbenchActivity opens the QR login dialog.
 */
public class NoTargetUserEvent {
}
