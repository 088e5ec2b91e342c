/*
 * Carries one scanned barcode string, stored at construction and returned unchanged by getBarcode.
 */
package unnamed;

/**
 * A customer's payment code read by a scanner. The open pay dialog pays its order with it
 * (order/club/order/createBar).
 */
public class PayScannerResultEvent {
    private final String barcode;

    public PayScannerResultEvent(String barcode) {
        this.barcode = barcode;
    }

    public String getBarcode() {
        return barcode;
    }
}
