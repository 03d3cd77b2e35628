/*
 * Handles a click on the video view by recording the click source on the outer view's field b (1
 * for a TextView, 2 for any other view), then calling one of two MBridgeVideoView helpers chosen
 * by the template mode.
 */
package com.mbridge.msdk.video.module;

import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.widget.a_2;

final class VideoPlayClickListener extends a_2 {
    final MBridgeVideoView$12 parent;

    VideoPlayClickListener(MBridgeVideoView$12 o) {
        super();
        this.parent = o;
    }

    @Override
    protected final void onNoDoubleClick(View view) {
        if (view instanceof TextView) {
            this.parent.this$0.b.setTriggerClickSource(1);
        } else {
            this.parent.this$0.b.setTriggerClickSource(2);
        }
        // Only template mode 902 takes the helper with no event label; a null template mode or any
        // other value falls through to the "video_play_click" call.
        if (this.parent.this$0.b.getRewardTemplateMode() != null && this.parent.this$0.b.getRewardTemplateMode().f() == 902) {
            MBridgeVideoView.access$53600(this.parent.this$0);
        } else {
            MBridgeVideoView.access$53500(this.parent.this$0, "video_play_click");
        }
    }
}
