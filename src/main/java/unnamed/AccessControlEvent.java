/*
 * An immutable pair of door id and relation id, fixed at construction and read back through the
 * getters.
 */
package unnamed;

/**
 * Open a door: BaseActivity shows OpenDoorDialogFragment.newInstance(doorId, relationId).
 * A door id of 0 lets the dialog show the door list.
 */
public class AccessControlEvent {
    /**
     * Both ids are stored as given, with no range checks.
     */
    private final int doorId;
    private final int relationId;

    public AccessControlEvent(int doorId, int relationId) {
        this.doorId = doorId;
        this.relationId = relationId;
    }

    public int getDoorId() {
        return doorId;
    }

    /**
     * The open-table relation id (the door dialog's second argument).
     */
    public int getRelationId() {
        return relationId;
    }
}
