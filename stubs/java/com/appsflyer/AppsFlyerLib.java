/*
 * Stand-in for the AppsFlyer SDK (its attribution service can't be reached here): it keeps each
 * event that the game logs, name and values, in order, and writes it to the log.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /**
     * Each logged event: its name and a copy of its values.
     */
    public final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<Map.Entry<String, Map<String, Object>>>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> values = new HashMap<String, Object>(eventValues);
        events.add(new AbstractMap.SimpleImmutableEntry<String, Map<String, Object>>(eventName, values));
        Log.i("AppsFlyer", "logEvent " + eventName + " " + values);
    }
}
