/*
 * An immutable carrier of the text to copy, stored as given.
 */
package unnamed;

/**
 * Copy a text to the clipboard (BaseActivity.copyToClipboard).
 */
public class ClipboardEvent {
    private final String text;

    public ClipboardEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
