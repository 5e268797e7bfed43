// Stand-in for the device's identifier service, the system service that gives apps the device's
// OAID. It answers with the OAID this device holds, or an error when the device has none.
package device.identifier;

import com.zenvero.advista.oaid.IGetter;

public final class IdentifierService {
    private static String deviceOaid;

    private IdentifierService() {
    }

    /** The OAID this device holds; null when it has none. */
    public static void setDeviceOaid(String oaid) {
        deviceOaid = oaid;
    }

    public static void requestOaid(IGetter getter) {
        String oaid = deviceOaid;
        if (oaid == null) {
            getter.onOAIDGetError(new IllegalStateException("this device has no OAID"));
        } else {
            getter.onOAIDGetComplete(oaid);
        }
    }
}
