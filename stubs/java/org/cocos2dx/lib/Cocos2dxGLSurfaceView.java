/*
 * Stand-in for the cocos2d-x engine's game view (no renderer runs here). The device's vibrator
 * can't be felt here either, so it keeps the last haptic feedback the view was asked for.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private int lastHapticFeedback = -1;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean performHapticFeedback(int feedbackConstant, int flags) {
        lastHapticFeedback = feedbackConstant;
        return super.performHapticFeedback(feedbackConstant, flags);
    }

    public int getLastHapticFeedback() {
        return lastHapticFeedback;
    }
}
