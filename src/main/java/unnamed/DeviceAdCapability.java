package unnamed;

// PLACEHOLDER until the issue "Device, country and ad-capability helpers; cache and files" lands: the signatures that callers use, no behaviour.
public class DeviceAdCapability {
    public static boolean canShowAd() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static boolean canShowBannerAd() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static boolean canShowInterAd() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static boolean isLowCpuDevice() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
}
