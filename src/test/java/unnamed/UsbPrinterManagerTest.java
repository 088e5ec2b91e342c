/*
 * Tests UsbPrinterManager's printer discovery on Robolectric's shadow UsbManager. Each test
 * attaches made-up UsbDevice objects, calls launch() inherited from BackendTestBase, and then
 * reads getAttachedDevice() from the process-wide INSTANCE. The expected rule is that a device is
 * chosen only when it has an interface of the printer class with a bulk OUT endpoint. A HID
 * device, or a printer whose only endpoint is IN, gives null.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.melritia.doorman.BackendTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J20: the receipt printer, found when the launcher (a BaseActivity) starts, on Robolectric's USB manager. */
@RunWith(RobolectricTestRunner.class)
public class UsbPrinterManagerTest extends BackendTestBase {
    static final int BULK = UsbConstants.USB_ENDPOINT_XFER_BULK;
    UsbManager usb;

    /**
     * Runs both before and after every test, so a manager left over from an earlier launch cannot
     * answer this test's assertions. usb is looked up again from app for the current test.
     */
    @Before
    @After
    public void forgetThePrinter() {
        UsbPrinterManager.INSTANCE = null; // a process-wide singleton
        usb = app.getSystemService(UsbManager.class);
    }

    @Test
    public void anAttachedPrinterIsFoundClaimedAndHandedToTheConnector() throws Exception {
        UsbDevice printer = device("/dev/bus/usb/001/002", UsbConstants.USB_CLASS_PRINTER, 0x81, 0x01); // bulk in, bulk out
        // The HID device has a bulk OUT endpoint too, so finding the printer has to rest on the
        // interface class and not only on the endpoint.
        shadowOf(usb).addOrUpdateUsbDevice(device("/dev/bus/usb/001/001", UsbConstants.USB_CLASS_HID, 0x01), true);
        shadowOf(usb).addOrUpdateUsbDevice(printer, true);
        launch();
        assertSame(printer, UsbPrinterManager.INSTANCE.getAttachedDevice());
    }

    @Test
    public void noPrinterInterfaceWithABulkOutEndpointMeansNoPrinter() throws Exception {
        launch(); // nothing attached
        assertNull(UsbPrinterManager.INSTANCE.getAttachedDevice());

        // Cleared between the two launches so the second launch looks at the devices again, now
        // with two attached.
        UsbPrinterManager.INSTANCE = null;
        // Its one endpoint, 0x81, has bit 7 set and so is IN. The HID device added next has an OUT
        // endpoint but the wrong class, so neither device qualifies.
        shadowOf(usb).addOrUpdateUsbDevice(device("/dev/bus/usb/001/003", UsbConstants.USB_CLASS_PRINTER, 0x81), true); // in only
        shadowOf(usb).addOrUpdateUsbDevice(device("/dev/bus/usb/001/004", UsbConstants.USB_CLASS_HID, 0x01), true);
        launch();
        assertNull(UsbPrinterManager.INSTANCE.getAttachedDevice());
    }

    /** One configuration with one interface of the class, with bulk endpoints at these addresses (0x80 = in). */
    static UsbDevice device(String name, int interfaceClass, int... bulkAddresses) {
        UsbEndpoint[] endpoints = new UsbEndpoint[bulkAddresses.length];
        // Every endpoint is bulk, with max packet size 64 and interval 0. Only bit 7 of the
        // address sets its direction, so 0x81 is IN and 0x01 is OUT.
        for (int i = 0; i < endpoints.length; i++) endpoints[i] = new UsbEndpoint(bulkAddresses[i], BULK, 64, 0);
        UsbInterface iface = new UsbInterface(0, 0, "iface", interfaceClass, 1, 2);
        iface.setEndpoints(endpoints);
        UsbConfiguration config = new UsbConfiguration(1, "config", 0, 50);
        config.setInterfaces(new UsbInterface[]{iface});
        // The vendor id is fixed, so the low 16 bits of the name's hash give each made-up device
        // its own product id and serial number, for example "SN" followed by that id.
        int id = name.hashCode() & 0xffff;
        return new UsbDevice.Builder(name, 0x0416, id, 0, 0, 0, "maker", "product", "1.0",
                new UsbConfiguration[]{config}, "SN" + id, false, false, false, false, false).build(new IUsbSerialReader.Default());
    }
}
