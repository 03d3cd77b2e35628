/*
 * Stand-in for the Mintegral video view's inner class MBridgeVideoView$12, whose this$0 is the view
 * that the click handler acts on (a top-level class under the inner class's binary name).
 */
package com.mbridge.msdk.video.module;

public class MBridgeVideoView$12 {
    public final MBridgeVideoView this$0;

    public MBridgeVideoView$12(MBridgeVideoView view) {
        this$0 = view;
    }
}
