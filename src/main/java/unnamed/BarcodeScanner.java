/*
 * Feed every dispatched KeyEvent to onKeyEvent. A scanner's burst of key-downs builds up in the
 * buffer, and Enter hands the finished code to the listener set with setOnScanListener.
 */
package unnamed;

import android.view.KeyEvent;

/**
 * Reads a barcode typed by a keyboard-wedge (USB HID) scanner: the characters of the key-down
 * events are collected and the code is handed to the listener when Enter arrives. A pause longer
 * than MAX_KEY_GAP_MS between two keys starts a new code, so keys typed by hand before a scan are
 * dropped. Key-up and repeated events are ignored, so each key counts once.
 */
public class BarcodeScanner {

    public static final long MAX_KEY_GAP_MS = 500;

    public interface ScanListener {
        void onScan(String barcode);
    }

    private final StringBuilder buffer = new StringBuilder();
    private long lastKeyTime;
    private ScanListener listener;

    public void setOnScanListener(ScanListener listener) {
        this.listener = listener;
    }

    public void onKeyEvent(KeyEvent event) {
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() > 0) {
            return;
        }
        // The gap is measured before the key is handled, Enter included. Keys at 1000 and 1040 ms
        // with Enter at 1080 ms report the code, but an Enter at 1600 ms first clears the buffer
        // (gap 560) and reports nothing.
        if (event.getEventTime() - lastKeyTime > MAX_KEY_GAP_MS) {
            buffer.setLength(0);
        }
        lastKeyTime = event.getEventTime();

        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            String barcode = buffer.toString();
            buffer.setLength(0);
            // An Enter with nothing collected is swallowed, and with no listener the code is
            // dropped.
            if (barcode.length() > 0 && listener != null) {
                listener.onScan(barcode);
            }
            return;
        }

        // getUnicodeChar is 0 for keys with no character, such as Shift, and negative when the
        // combining-accent bit is set. Both are skipped, as are control characters like Tab.
        int c = event.getUnicodeChar();
        if (c > 0 && !Character.isISOControl(c)) {
            buffer.append((char) c);
        }
    }

    /**
     * Drops any partial code and the listener.
     */
    public void release() {
        buffer.setLength(0);
        listener = null;
    }
}
