package com.belvirex.jewel.Common.Util;

// PLACEHOLDER until the issue "Device, country and ad-capability helpers; cache and files" lands: the signatures that callers use, no behaviour.
public class DeviceU {
    public static int GetAndroidVersion_Code() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static String GetAndroidVersion_Str() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static String getDeviceName() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static boolean isHighANRDevice() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static String createUUID() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static int getNotchSizeInAndroidP() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static String getCpuName() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static String getDeviceIdentifier() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static String getSystemVersion() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static String getSimpleDeviceName() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static String getSimpleSystemVersion() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static int getMemoryAvailableSize() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
    public static int getMemoryTotalSize() { throw new UnsupportedOperationException("placeholder: Device, country and ad-capability helpers; cache and files"); }
}
