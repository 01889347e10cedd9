/*
 * Works like the interstitial wrapper, for a rewarded ad: mRewardedAd is set only in the load
 * callback, and isReady checks it. show clears it and reloads. The listener sits inside the
 * earned-reward callback, so onReward runs only when the SDK reports a reward, and that can happen
 * after show has returned and the next load has begun.
 */
package com.cytenia.adapter.admob.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.cytenia.ads.core.listener.IRewardListener;
import com.cytenia.ads.plugins.IRewardVideoAd;

/**
 * Ready once loaded; each show hands the earned reward to the listener and loads the next ad.
 */
public class AdMobRewardVideoAd implements IRewardVideoAd {

	private final Activity mActivity;
	private final String mAdUnitId;
	private RewardedAd mRewardedAd;

	public AdMobRewardVideoAd(Activity activity, String adUnitId) {
		mActivity = activity;
		mAdUnitId = adUnitId;
	}

	@Override
	public void load() {
		RewardedAd.load(mActivity, mAdUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
			@Override
			public void onAdLoaded(RewardedAd ad) {
				mRewardedAd = ad;
			}
		});
	}

	@Override
	public boolean isReady() {
		return mRewardedAd != null;
	}

	@Override
	public void show(final IRewardListener listener) {
		if (mRewardedAd == null) {
			return;
		}
		mRewardedAd.show(mActivity, rewardItem -> listener.onReward());
		mRewardedAd = null;
		load();
	}
}
