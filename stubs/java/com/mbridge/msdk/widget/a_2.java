/*
 * Stand-in for the Mintegral ad SDK's no-double-click listener (obfuscated name kept): a click
 * reaches onNoDoubleClick unless it comes within MIN_CLICK_INTERVAL_MS (SystemClock uptime) of
 * the last click that got through.
 */
package com.mbridge.msdk.widget;

import android.os.SystemClock;
import android.view.View;

public abstract class a_2 implements View.OnClickListener {
    public static final long MIN_CLICK_INTERVAL_MS = 500;

    private long lastClickTime = -MIN_CLICK_INTERVAL_MS;

    public a_2() {
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onNoDoubleClick(view);
    }

    protected abstract void onNoDoubleClick(View view);
}
