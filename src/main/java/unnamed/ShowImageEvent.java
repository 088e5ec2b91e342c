/*
 * Immutable event that holds the URL of an image to display; the URL is fixed when the event is
 * built and is only read back.
 */
package unnamed;

/**
 * Show a picture full screen (BaseActivity.showImageDialog).
 */
public class ShowImageEvent {
    private final String url;

    public ShowImageEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
