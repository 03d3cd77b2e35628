/*
 * Stand-in for the Mintegral ad SDK's video view: b is the ad it shows; the two static accessors
 * that the SDK's click handler calls record what they are asked in actions.
 */
package com.mbridge.msdk.video.module;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MBridgeVideoView extends FrameLayout {
    /** Each accessor call, as "access$NNNNN(arg)". */
    public final List<String> actions = new ArrayList<String>();

    public VideoAd b = new VideoAd();

    public MBridgeVideoView(Context context) {
        super(context);
    }

    public static void access$53500(MBridgeVideoView view, String event) {
        view.actions.add("access$53500(" + event + ")");
    }

    public static void access$53600(MBridgeVideoView view) {
        view.actions.add("access$53600()");
    }
}
