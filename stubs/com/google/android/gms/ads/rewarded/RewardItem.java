// Stand-in for Google Mobile Ads: the reward a rewarded ad has earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
