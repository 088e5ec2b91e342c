/*
 * Holds a URL and an int display mode, both fixed at construction and only read afterwards through
 * the getters.
 */
package unnamed;

/**
 * Open a web page in a dialog (BaseActivity.showWebViewDialog(url, mode)).
 */
public class OpenUrlEvent {
    private final String url;
    private final int mode;

    public OpenUrlEvent(String url, int mode) {
        this.url = url;
        this.mode = mode;
    }

    public String getUrl() {
        return url;
    }

    public int getMode() {
        return mode;
    }
}
