/*
 * Finds USB printers and hands them to a UsbConnector. getInstance builds one instance lazily, and
 * its constructor scans every USB device already attached and calls openPrinter on each.
 * openPrinter looks for a printer-class interface with a bulk OUT endpoint, opens the device and
 * claims that interface. It then asks the connector for the device with the same vendor and
 * product IDs and connects it if it is not connected yet.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class UsbPrinterManager {
    public static String TAG = UsbPrinterManager.class.getSimpleName();
    /**
     * Volatile, so the double-checked read in getInstance sees a fully built instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile UsbPrinterManager INSTANCE;
    public UsbManager usbManager;
    public UsbConnector connector;
    /**
     * Written by openPrinter on each successful open, so after the constructor's scan it holds the
     * result for the last printer opened, which is null if the connector found no match.
     */
    public UsbDevice attachedDevice;
    /**
     * Created before the constructor body runs, so the connector receives a ready handler.
     */
    public final UsbHandler handler = new UsbHandler(Looper.getMainLooper(), this);

    public UsbConnector getConnector() {
        return connector;
    }

    public UsbDevice getAttachedDevice() {
        return attachedDevice;
    }

    public UsbPrinterManager(Activity context) {
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        connector = new UsbConnector(context, handler);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            openPrinter(device);
        }
    }

    /**
     * Only the first call's Activity is used; later calls return the same instance and ignore
     * their argument.
     */
    public static UsbPrinterManager getInstance(Activity context) {
        if (INSTANCE == null) {
            synchronized (UsbPrinterManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UsbPrinterManager(context);
                }
            }
        }
        return INSTANCE;
    }

    private void openPrinter(UsbDevice usbDevice) {
        if (usbDevice != null) {
            LogUtils.log(TAG, "vid = " + usbDevice.getVendorId() + " pid = " + usbDevice.getProductId());
            int countInterface = usbDevice.getInterfaceCount();
            UsbInterface usbInterface = null;
            int ii;
            // The outer loop stops at the first printer-class interface that has a bulk OUT
            // endpoint; a printer-class interface without one does not end the search.
            // usbInterface still holds the matched interface afterwards, because the break comes
            // right after it is assigned.
            for (ii = 0; ii < countInterface; ii++) {
                usbInterface = usbDevice.getInterface(ii);
                LogUtils.log(TAG, "接口是:" + ii + "类是:" + usbInterface.getInterfaceClass());
                if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                    int countPoint = usbInterface.getEndpointCount();
                    int ip;
                    for (ip = 0; ip < countPoint; ip++) {
                        UsbEndpoint usbPoint = usbInterface.getEndpoint(ip);
                        LogUtils.log(TAG, "端点是:" + ip + "方向是:" + usbPoint.getDirection() + "类型是:" + usbPoint.getType());
                        if ((usbPoint.getDirection() ==
                                UsbConstants.USB_DIR_OUT) && (usbPoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK)) {
                            LogUtils.log(TAG, "接口是:" + ii + "端点是:" + ip);
                            break;
                        }
                    }
                    // The inner loop leaves ip below countPoint only when it broke on a match.
                    if (ip != countPoint) {
                        break;
                    }
                }
            }
            // ii equals countInterface when no interface matched, which includes a device with no
            // interfaces at all. Example: interfaces [HID, printer with bulk OUT] stop at ii = 1,
            // while [HID] alone ends with ii = 1 = countInterface and returns.
            if (ii == countInterface) {
                LogUtils.log(TAG, "没有打印机接口");
                return;
            }
            UsbDeviceConnection connection = usbManager.openDevice(usbDevice);
            // openDevice returns null when the device cannot be opened; passing true to
            // claimInterface lets it detach any kernel driver bound to the interface.
            if (connection != null && connection.claimInterface(usbInterface, true)) {
                LogUtils.log(TAG, "打开成功！ ");
                attachedDevice = connector.findDevice(usbDevice.getVendorId(), usbDevice.getProductId());
                if (attachedDevice != null) {
                    if (!connector.isConnected(attachedDevice)) {
                        connector.connect(attachedDevice);
                    }
                }
            } else {
                LogUtils.log(TAG, "打开失败！ ");
                // Closing after a failed claim releases the connection that was opened.
                if (connection != null) {
                    connection.close();
                }
            }
        }
    }

    public void release() {

    }

    public static class UsbHandler extends Handler {
        public final WeakReference<UsbPrinterManager> ownerRef;

        public UsbHandler(@NonNull Looper looper, UsbPrinterManager owner) {
            super(looper);
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            UsbPrinterManager owner = this.ownerRef.get();
            // Messages are ignored once the manager has been garbage-collected.
            if (owner != null) {
                int what = msg.what;
            }
        }
    }
}
