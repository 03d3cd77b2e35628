package com.mbridge.msdk.video.module;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.widget.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Plays the Mintegral video view's part, which does not run here: one VideoPlayClickListener is set
 * on a text view and on another view of a stand-in MBridgeVideoView; each is clicked, and the click
 * source and what the view was asked are printed. Run with: mvn -q test -Dtest='Run*'
 */
@RunWith(RobolectricTestRunner.class)
public class RunVideoPlayClick {
    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        MBridgeVideoView video = new MBridgeVideoView(context);
        View.OnClickListener listener = new VideoPlayClickListener(new MBridgeVideoView$12(video));
        for (View view : new View[] {new TextView(context), new View(context)}) {
            view.setOnClickListener(listener);
            view.performClick();
            System.out.println("click on " + view.getClass().getSimpleName() + ": click source "
                    + video.b.triggerClickSource + ", video view asked " + video.actions);
            video.actions.clear();
            // The listener skips a click that comes within its interval of the last one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(a_2.MIN_CLICK_INTERVAL_MS));
        }
    }
}
