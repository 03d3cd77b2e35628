/*
 * Checks the event helpers of LDJNI_ToJavaHelper by reading the events list on the AppsFlyerLib
 * instance, which setUp empties before starting JewelHomeActivity.
 */
package com.belvirex.jewel;

import static org.junit.Assert.assertEquals;

import com.appsflyer.AppsFlyerLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerEventsTest {
    @Before
    public void setUp() {
        AppsFlyerLib.getInstance().events.clear();
        Robolectric.buildActivity(JewelHomeActivity.class).setup();
    }

    private static void assertLogged(String name, Map<String, Object> values) {
        // Requires exactly one logged event, compared as a name and values pair, so an extra or
        // missing event fails.
        assertEquals(List.of(new AbstractMap.SimpleEntry<>(name, values)), AppsFlyerLib.getInstance().events);
    }

    @Test
    public void afEventLogsNameOnly() {
        LDJNI_ToJavaHelper.afEvent("tutorial_done");
        assertLogged("tutorial_done", Map.of());
    }

    @Test
    public void afEventLevelAchievedCustom() {
        LDJNI_ToJavaHelper.afEventLevelAchievedCustom("12");
        // The level string both suffixes the event name and fills af_level, and af_score is the
        // integer 0.
        assertLogged("af_level_achieved_12", Map.of("af_level", "12", "af_score", 0));
    }

    @Test
    public void afEventPurchase() {
        LDJNI_ToJavaHelper.afEventPurchase("4.99", 4.99f);
        // The string argument becomes af_content_id and the float becomes af_revenue, with
        // category_a and USD fixed.
        assertLogged("af_purchase", Map.of("af_revenue", 4.99f, "af_content_type", "category_a",
                "af_content_id", "4.99", "af_currency", "USD"));
    }
}
