/*
 * Stand-in for the Google Mobile Ads SDK's MediationRewardedAdCallback (see MediationAdCallback),
 * with the reward.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface MediationRewardedAdCallback extends MediationAdCallback {
    void onUserEarnedReward(RewardItem rewardItem);
}
