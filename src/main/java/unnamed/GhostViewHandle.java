package unnamed;

/**
 * A ghost added by {@link GhostViewUtils#addGhost}: androidx.transition's package-private GhostView.
 * No caller uses any of its members.
 */
public interface GhostViewHandle {
}
