package unnamed;

// PLACEHOLDER until the issue "Device, country and ad-capability helpers; cache and files" lands: the signatures that callers use, no behaviour.
public class AdTypeUtil {
    public static String getCountryCode() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static boolean isCountryCN() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static boolean isCountryRU() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static boolean isGDPRCountry() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
}
