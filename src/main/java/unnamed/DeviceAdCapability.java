package unnamed;

import com.belvirex.jewel.Common.Util.DeviceU;

/**
 * Whether this device is strong enough for ads. Memory is the device's total memory in MB
 * (DeviceU.getMemoryTotalSize); cores is Runtime.availableProcessors(). A device that can't show
 * ads shows neither banners nor interstitials.
 */
public class DeviceAdCapability
{
    static final int MIN_AD_MEMORY_MB = 1024;
    static final int MIN_INTER_MEMORY_MB = 1536;
    static final int MIN_CORES = 4;

    /**
     * At least 1024 MB of memory and at least 2 cores.
     */
    public static boolean canShowAd()
    {
        return canShowAd(DeviceU.getMemoryTotalSize(), cores());
    }

    /**
     * canShowAd and not isLowCpuDevice: a banner stays on screen and refreshes during play.
     */
    public static boolean canShowBannerAd()
    {
        return canShowBannerAd(DeviceU.getMemoryTotalSize(), cores());
    }

    /**
     * canShowAd and at least 1536 MB of memory: a full-screen ad, often a video, needs memory.
     */
    public static boolean canShowInterAd()
    {
        return canShowInterAd(DeviceU.getMemoryTotalSize(), cores());
    }

    /**
     * Fewer than 4 cores.
     */
    public static boolean isLowCpuDevice()
    {
        return isLowCpuDevice(cores());
    }

    static boolean canShowAd(int memoryMb, int cores)
    {
        return memoryMb >= MIN_AD_MEMORY_MB && cores >= 2;
    }

    static boolean canShowBannerAd(int memoryMb, int cores)
    {
        return canShowAd(memoryMb, cores) && !isLowCpuDevice(cores);
    }

    static boolean canShowInterAd(int memoryMb, int cores)
    {
        return canShowAd(memoryMb, cores) && memoryMb >= MIN_INTER_MEMORY_MB;
    }

    static boolean isLowCpuDevice(int cores)
    {
        return cores < MIN_CORES;
    }

    private static int cores()
    {
        return Runtime.getRuntime().availableProcessors();
    }
}
