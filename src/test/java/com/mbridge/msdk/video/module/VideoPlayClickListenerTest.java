/*
 * Robolectric test that wraps a real MBridgeVideoView in VideoPlayClickListener through
 * MBridgeVideoView$12. It clicks a view, then checks the click source stored in video.b and the
 * calls logged in video.actions.
 */
package com.mbridge.msdk.video.module;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayClickListenerTest {
    private Context context;
    private MBridgeVideoView video;
    private View.OnClickListener listener;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        video = new MBridgeVideoView(context);
        listener = new VideoPlayClickListener(new MBridgeVideoView$12(video));
    }

    private void click(View view) {
        // The listener is attached to each clicked view, and performClick runs it at once, so the
        // asserts need no looper idling.
        view.setOnClickListener(listener);
        view.performClick();
    }

    @Test
    public void textViewClickIsSource1AndPlayClick() {
        click(new TextView(context));
        assertEquals(1, video.b.triggerClickSource);
        assertEquals(List.of("access$53500(video_play_click)"), video.actions);
    }

    @Test
    public void otherViewClickIsSource2AndMode902TakesOtherAction() {
        // Template mode 902 is set before the click; with it, a plain View click logs
        // access$53600() instead of the play click.
        video.b.setRewardTemplateMode(new VideoAd.RewardTemplateMode(902));
        click(new View(context));
        assertEquals(2, video.b.triggerClickSource);
        assertEquals(List.of("access$53600()"), video.actions);
    }
}
