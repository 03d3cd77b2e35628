/*
 * Checks the device, locale, country, memory, file and logging helpers of LDJNI_ToJavaHelper,
 * imported statically. Inputs are set through Robolectric: ShadowBuild for device strings, the
 * ActivityManager shadow for memory, and the default Locale plus the TelephonyManager shadow for
 * country data. The tests change the JVM-wide default Locale, so the saved value is restored after
 * each test to keep later tests unaffected.
 */
package com.belvirex.jewel;

import static com.belvirex.jewel.LDJNI_ToJavaHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    /**
     * Captured when the test instance is built, before any test changes it, so restoreLocale can
     * put it back.
     */
    private final Locale saved = Locale.getDefault();
    private Context app;

    @Before
    public void setUp() {
        ShadowLDJNI_ToCppHelper.reset();
        Robolectric.buildActivity(JewelHomeActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    private void memory(int totalMb, int availMb) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Shifting by 20 turns megabytes into bytes, e.g. 2048 << 20 = 2147483648; the long cast
        // comes first, since that result does not fit in an int.
        mi.totalMem = (long) totalMb << 20;
        mi.availMem = (long) availMb << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
    }

    @Test
    public void deviceFacts() {
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Phone X");
        ShadowBuild.setHardware("qcom");
        ShadowBuild.setVersionRelease("8.1.0");
        memory(2048, 700);
        // The code is 35 while the release string is 8.1.0, so the code is not derived from the
        // release text.
        assertEquals(35, GetAndroidVersion_Code());
        assertEquals("8.1.0", GetAndroidVersion_Str());
        // The full name joins manufacturer and model with a space; the simple name is the model
        // alone.
        assertEquals("Acme Phone X", getDeviceName());
        assertEquals("Phone X", getSimpleDeviceName());
        assertEquals("qcom", getCPUName());
        assertEquals("Android 8.1.0 (API 35)", getSystemVersion());
        // Only the major part of the release is kept: 8 from 8.1.0.
        assertEquals("Android 8", getSimpleSystemVersion());
        String id = getDeviceIdentifier();
        // 36 characters is the length of a hyphenated UUID string; the identifier must stay the
        // same across calls, while createUUID gives a new value each time.
        assertEquals(36, id.length());
        assertEquals(id, getDeviceIdentifier());
        assertNotEquals(createUUID(), createUUID());
        // Free and total memory come back in megabytes, matching what memory() set.
        assertEquals(700, getMemoryFreeSizeM());
        assertEquals(2048, getMemoryTotalSizeM());
        // 2048 MB total with 700 MB free counts as high-ANR, 4096 MB with 2000 MB free does not.
        assertTrue(isHighANRDevice());
        memory(4096, 2000);
        assertFalse(isHighANRDevice());
        assertEquals(0, getAndroidPNotchHeight());
    }

    private void locale(String language, String country) {
        Locale.setDefault(new Locale(language, country));
    }

    @Test
    public void languageRules() {
        // Each row is language, country and expected name; the country matters, since en maps to
        // India_En, Indonesia_En or English and zh to Chinese_TW or Chinese.
        String[][] cases = {{"en", "IN", "India_En"}, {"en", "ID", "Indonesia_En"}, {"en", "GB", "English"},
                {"zh", "TW", "Chinese_TW"}, {"zh", "HK", "Chinese_TW"}, {"zh", "MO", "Chinese"},
                {"zh", "CN", "Chinese"}, {"hi", "IN", "India_Hi"}, {"ta", "IN", "India"},
                {"pt", "BR", "Portuguese"}, {"ru", "RU", "Russian"}, {"sw", "KE", "Other"}};
        for (String[] c : cases) {
            locale(c[0], c[1]);
            // The failure message names the locale, such as en_IN, so a failing row is easy to
            // spot.
            assertEquals(c[0] + "_" + c[1], c[2], getDeviceLanguageTypeName());
        }
        locale("hi", "IN");
        assertEquals(kDeviceLanguageType_India_Hi, getDeviceLanguageType());

        // zh_MO counts as traditional Chinese and triggers the privacy alert although its type
        // name is Chinese; en_TW does neither, so the language must be zh as well.
        locale("zh", "MO");
        assertTrue(alertPrivacyPolicy());
        assertTrue(isTraditionalChineseLanguage());
        locale("zh", "CN");
        assertFalse(alertPrivacyPolicy());
        assertFalse(isTraditionalChineseLanguage());
        locale("en", "TW");
        assertFalse(alertPrivacyPolicy());
        assertFalse(isTraditionalChineseLanguage());

        // uk_UA and es_MX need fewer interstitials while es_ES does not, so the same language can
        // give either answer.
        locale("uk", "UA");
        assertTrue(isAdNeedLessInterCountry());
        locale("es", "MX");
        assertTrue(isAdNeedLessInterCountry());
        locale("es", "ES");
        assertFalse(isAdNeedLessInterCountry());
    }

    @Test
    public void countryRules() {
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        locale("en", "US");
        tm.setSimCountryIso("de");
        tm.setNetworkCountryIso("ru");
        // The SIM country wins over network and locale and comes back upper-cased: de becomes DE.
        assertEquals("DE", getDeviceCountryCode());
        assertTrue(isGDPRCountry());
        tm.setSimCountryIso("");
        // With the SIM country empty the network country is used next.
        assertEquals("RU", getDeviceCountryCode());
        assertTrue(isCountry_RU());
        assertFalse(isGDPRCountry());
        tm.setNetworkCountryIso("");
        // With both empty the default locale's country is the last fallback.
        assertEquals("US", getDeviceCountryCode());
        assertFalse(isGDPRCountry());
        assertFalse(isCountry_CN());
        locale("zh", "CN");
        // Only the locale changed here, with SIM and network both empty, so isCountry_CN follows
        // the same fallback.
        assertTrue(isCountry_CN());
        // Each of these six SIM countries must count as GDPR, including no, is, gb and ch; tr, ua
        // and br below must not.
        for (String c : new String[] {"fr", "ie", "no", "is", "gb", "ch"}) {
            tm.setSimCountryIso(c);
            assertTrue(c, isGDPRCountry());
        }
        for (String c : new String[] {"tr", "ua", "br"}) {
            tm.setSimCountryIso(c);
            assertFalse(c, isGDPRCountry());
        }
    }

    @Test
    public void adCapabilityFollowsMemoryAndCores() {
        // Banner capability and the low-CPU flag depend on the cores of the machine running the
        // test, so the expectation is computed from it; fewer than 4 counts as few.
        boolean fewCores = Runtime.getRuntime().availableProcessors() < 4;
        memory(512, 200);
        // 512 MB total blocks every kind of ad, whatever the core count.
        assertFalse(isCanShowAdDevice() || isCanShowBannerAdDevice() || isCanShowInterAdDevice());
        memory(4096, 2000);
        assertTrue(isCanShowAdDevice());
        assertTrue(isCanShowInterAdDevice());
        assertEquals(fewCores, isLowCpuDevice());
        assertEquals(!fewCores, isCanShowBannerAdDevice());
    }

    private static File write(File f, String text) throws Exception {
        // Creates missing parent folders so nested paths like a/b/x.tmp can be written.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    @Test
    public void clearAppCacheEmptiesNestedFolders() throws Exception {
        File inner = write(new File(app.getCacheDir(), "a/b/x.tmp"), "x");
        File outer = write(new File(app.getExternalCacheDir(), "c/y.tmp"), "y");
        // Both internal and external cache roots must be emptied, nested folders included, while
        // the roots themselves remain.
        clearAppCache();
        assertFalse(inner.exists() || outer.exists());
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, app.getExternalCacheDir().list().length);
    }

    @Test
    public void copyAndDeleteFile() throws Exception {
        // The source has a non-ASCII star and the target holds longer older text, so the exact
        // comparison checks byte-accurate copying and that no old tail remains.
        File src = write(new File(app.getFilesDir(), "save.dat"), "level=12\nstars=3 \u2605");
        File dst = write(new File(app.getFilesDir(), "backup.dat"), "an older and longer content");
        assertTrue(keyedArchiverCopyFile(src.getPath(), dst.getPath()));
        assertEquals("level=12\nstars=3 \u2605", new String(Files.readAllBytes(dst.toPath()), "UTF-8"));
        // A missing source makes the copy return false.
        assertFalse(keyedArchiverCopyFile(src.getPath() + ".missing", dst.getPath()));
        deleteFile(dst.getPath());
        assertFalse(dst.exists());
    }

    @Test
    public void logDebugLogsUnderTheGameTag() {
        logDebug("hello");
        // The message gains the [___]: prefix under the tag Jewel___; only the first entry for
        // that tag is checked.
        assertEquals("[___]:hello", ShadowLog.getLogsForTag("Jewel___").get(0).msg);
    }
}
