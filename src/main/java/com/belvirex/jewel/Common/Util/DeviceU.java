package com.belvirex.jewel.Common.Util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.belvirex.jewel.JewelHomeActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.UUID;

/**
 * Device facts for the game: Android version, device and processor names, memory, notch height
 * and a per-install identifier. The context comes from JewelHomeActivity.getInstance().
 */
public class DeviceU
{
    private static final String PREFS_NAME = "jewel_device";
    private static final String KEY_DEVICE_ID = "device_identifier";
    private static final long MB = 1024L * 1024L;

    public static int GetAndroidVersion_Code()
    {
        return Build.VERSION.SDK_INT;
    }

    public static String GetAndroidVersion_Str()
    {
        return Build.VERSION.RELEASE;
    }

    /**
     * Manufacturer and model, e.g. "Google Pixel 8".
     */
    public static String getDeviceName()
    {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The model alone, e.g. "Pixel 8".
     */
    public static String getSimpleDeviceName()
    {
        return Build.MODEL;
    }

    /**
     * The full form, e.g. "Android 14 (API 34)".
     */
    public static String getSystemVersion()
    {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * The short form: the major release only, e.g. "Android 8" for release "8.1.0".
     */
    public static String getSimpleSystemVersion()
    {
        String release = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        int dot = release.indexOf('.');
        return "Android " + (dot > 0 ? release.substring(0, dot) : release);
    }

    /**
     * Build.HARDWARE; when that is empty or "unknown", the "Hardware" line of /proc/cpuinfo;
     * "unknown" when neither gives a name.
     */
    public static String getCpuName()
    {
        String hardware = Build.HARDWARE;
        if (hardware != null && hardware.length() > 0 && !hardware.equals(Build.UNKNOWN)) {
            return hardware;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equals("Hardware")) {
                    String name = line.substring(colon + 1).trim();
                    if (name.length() > 0) {
                        return name;
                    }
                }
            }
        } catch (Exception e) {
            Log.d("Jewel___", "cpuinfo not readable: " + e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
        return Build.UNKNOWN;
    }

    /**
     * A random id made on the first call and kept in SharedPreferences, so it stays the same for
     * this install (until the app's data is cleared).
     */
    public static synchronized String getDeviceIdentifier()
    {
        SharedPreferences prefs = context().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null || id.length() == 0) {
            id = createUUID();
            prefs.edit().putString(KEY_DEVICE_ID, id).commit();
        }
        return id;
    }

    /**
     * A new random UUID on every call.
     */
    public static String createUUID()
    {
        return UUID.randomUUID().toString();
    }

    /**
     * Memory the system reports as available, in MB.
     */
    public static int getMemoryAvailableSize()
    {
        return (int) (memoryInfo().availMem / MB);
    }

    /**
     * Total memory of the device, in MB.
     */
    public static int getMemoryTotalSize()
    {
        return (int) (memoryInfo().totalMem / MB);
    }

    /**
     * A device likely to hit "application not responding": less than 3072 MB of total memory,
     * or Android older than 8.0 (API 26).
     */
    public static boolean isHighANRDevice()
    {
        return getMemoryTotalSize() < 3072 || Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    /**
     * The top safe inset of the window's display cutout in pixels, on Android 9 (API 28) and
     * above; 0 on older versions, without a cutout, or before the window is attached.
     */
    public static int getNotchSizeInAndroidP()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        Activity activity = JewelHomeActivity.getInstance();
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    private static Context context()
    {
        return JewelHomeActivity.getInstance().getApplicationContext();
    }

    private static ActivityManager.MemoryInfo memoryInfo()
    {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }
}
