/*
 * Immutable event carrying one boolean; FrontDeskTest posts true and later false to switch
 * status-bar collapsing off and then back on.
 */
package unnamed;

/**
 * true stops BaseActivity from collapsing the status bar while the window is unfocused.
 */
public class SuppressCollapseEvent {
    private final boolean suppressCollapse;

    public SuppressCollapseEvent(boolean suppressCollapse) {
        this.suppressCollapse = suppressCollapse;
    }

    public boolean isSuppressCollapse() {
        return suppressCollapse;
    }
}
