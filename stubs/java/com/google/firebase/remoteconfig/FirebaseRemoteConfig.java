/*
 * Stand-in for Firebase Remote Config (the Firebase service can't be had here). Its "server" holds
 * the values that its caller sets with setServerValue; fetchAndActivate makes them the active
 * values, which getString reads ("" for an unknown key, as Firebase answers).
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> serverValues = new HashMap<String, String>();
    private final Map<String, String> activeValues = new HashMap<String, String>();
    private boolean reachable = true;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Sets a value on the stand-in's server side; it becomes active at the next fetchAndActivate.
     */
    public void setServerValue(String key, String value) {
        serverValues.put(key, value);
    }

    /**
     * Whether the server answers; when it doesn't, a fetch fails and the active values stay.
     */
    public void setServerReachable(boolean reachable) {
        this.reachable = reachable;
    }

    /**
     * The result is whether the active values changed.
     */
    public Task<Boolean> fetchAndActivate() {
        if (!reachable) {
            return Task.forException(new Exception("remote config fetch failed"));
        }
        boolean changed = !activeValues.equals(serverValues);
        activeValues.clear();
        activeValues.putAll(serverValues);
        return Task.forResult(changed);
    }

    public String getString(String key) {
        String value = activeValues.get(key);
        return value == null ? "" : value;
    }
}
