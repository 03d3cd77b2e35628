/*
 * Table test of DeviceAdCapability's limits: each row gives memory in MB and the core count, then
 * the expected ad, banner, interstitial and low-CPU answers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DeviceAdCapabilityTest {
    @Test
    public void rulesOnMemoryAndCores() {
        // memory MB, cores -> ad, banner, inter, low cpu (1 = true)
        int[][] cases = {{1023, 8, 0, 0, 0, 0}, {1024, 1, 0, 0, 0, 1}, {1024, 2, 1, 0, 0, 1},
                {1024, 4, 1, 1, 0, 0}, {1536, 3, 1, 0, 1, 1}, {1536, 4, 1, 1, 1, 0}};
        for (int[] c : cases) {
            // The label goes into every assert message, so a failure names its row; for example,
            // 1536 MB with 3 cores expects ad, interstitial and low CPU, but no banner.
            String at = c[0] + " MB, " + c[1] + " cores";
            assertEquals(at, c[2] == 1, DeviceAdCapability.canShowAd(c[0], c[1]));
            assertEquals(at, c[3] == 1, DeviceAdCapability.canShowBannerAd(c[0], c[1]));
            assertEquals(at, c[4] == 1, DeviceAdCapability.canShowInterAd(c[0], c[1]));
            assertEquals(at, c[5] == 1, DeviceAdCapability.isLowCpuDevice(c[1]));
        }
    }
}
