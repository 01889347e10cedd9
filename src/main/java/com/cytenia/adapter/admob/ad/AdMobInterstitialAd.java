/*
 * Holds at most one loaded AdMob interstitial. mInterstitialAd is set only in the load callback,
 * so isReady turns true once that callback has run. show presents the ad, clears the field so the
 * same object cannot be passed to show again, and starts the next load at once. A show with
 * nothing loaded returns without doing anything.
 */
package com.cytenia.adapter.admob.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.cytenia.ads.plugins.IInterstitialAd;

/**
 * Ready once loaded; each show uses the loaded ad up and loads the next one.
 */
public class AdMobInterstitialAd implements IInterstitialAd {

	private final Activity mActivity;
	private final String mAdUnitId;
	private InterstitialAd mInterstitialAd;

	public AdMobInterstitialAd(Activity activity, String adUnitId) {
		mActivity = activity;
		mAdUnitId = adUnitId;
	}

	@Override
	public void load() {
		InterstitialAd.load(mActivity, mAdUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd ad) {
				mInterstitialAd = ad;
			}
		});
	}

	@Override
	public boolean isReady() {
		return mInterstitialAd != null;
	}

	@Override
	public void show() {
		if (mInterstitialAd == null) {
			return;
		}
		mInterstitialAd.show(mActivity);
		mInterstitialAd = null;
		load();
	}
}
