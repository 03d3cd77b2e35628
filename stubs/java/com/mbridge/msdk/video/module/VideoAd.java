/*
 * Stand-in for the type of MBridgeVideoView.b, the ad the view shows (the click handler does not
 * name the SDK's type; this one is named by its role): it keeps the click source it is given and
 * its reward template mode (none unless set).
 */
package com.mbridge.msdk.video.module;

public class VideoAd {
    public int triggerClickSource = 0;
    private RewardTemplateMode rewardTemplateMode = null;

    public void setTriggerClickSource(int source) {
        triggerClickSource = source;
    }

    public RewardTemplateMode getRewardTemplateMode() {
        return rewardTemplateMode;
    }

    public void setRewardTemplateMode(RewardTemplateMode mode) {
        rewardTemplateMode = mode;
    }

    /**
     * The ad's reward template mode: f() is its number (e.g. 902).
     */
    public static class RewardTemplateMode {
        private final int mode;

        public RewardTemplateMode(int mode) {
            this.mode = mode;
        }

        public int f() {
            return mode;
        }
    }
}
