package unnamed;

/**
 * Go back to scanning a code: WorkbenchActivity opens CheckCodeActivity.
 */
public class BackToScanEvent {
}
