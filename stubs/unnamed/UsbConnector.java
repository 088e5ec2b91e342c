// Stand-in for the USB receipt-printer SDK behind unnamed.UsbConnector (not served here; a device).
// Only what UsbPrinterManager calls: find a device by VID/PID, check and get the USB permission.
// The handler gets USB_CONNECTED (0) once the device may be used, USB_DISCONNECTED (1) if permission is refused.
package unnamed;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;

public class UsbConnector {

    public static final int USB_CONNECTED = 0;
    public static final int USB_DISCONNECTED = 1;
    public static final String ACTION_USB_PERMISSION = "unnamed.UsbConnector.USB_PERMISSION";

    private final Context context;
    private final Handler handler;
    private final UsbManager usbManager;
    private BroadcastReceiver permissionReceiver;

    public UsbConnector(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /**
     * The attached device with this vendor and product id, or null.
     */
    public UsbDevice findDevice(int vendorId, int productId) {
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() == vendorId && device.getProductId() == productId) {
                return device;
            }
        }
        return null;
    }

    /**
     * Whether the app holds the USB permission for the device.
     */
    public boolean isConnected(UsbDevice device) {
        return usbManager.hasPermission(device);
    }

    /**
     * Tells the handler USB_CONNECTED at once when the permission is held; otherwise asks the
     * user for it and tells the handler the answer.
     */
    public void connect(UsbDevice device) {
        if (usbManager.hasPermission(device)) {
            handler.obtainMessage(USB_CONNECTED).sendToTarget();
            return;
        }
        if (permissionReceiver == null) {
            permissionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    handler.obtainMessage(granted ? USB_CONNECTED : USB_DISCONNECTED).sendToTarget();
                }
            };
            ContextCompat.registerReceiver(context, permissionReceiver, new IntentFilter(ACTION_USB_PERMISSION),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
        usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));
    }
}
