/*
 * Wraps one AdMob banner view behind the plugin's banner interface. The view gets its size and
 * unit id in the constructor and fetches a creative on load. After the first show has attached it,
 * show and hide only switch its visibility, and this code never detaches or rebuilds it.
 */
package com.cytenia.adapter.admob.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cytenia.ads.plugins.IBannerAd;

/**
 * A banner at the bottom of the activity's content, added on its first show.
 */
public class AdMobBannerAd implements IBannerAd {

	private final Activity mActivity;
	private final AdView mAdView;

	public AdMobBannerAd(Activity activity, String adUnitId) {
		mActivity = activity;
		mAdView = new AdView(activity);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(adUnitId);
	}

	@Override
	public void load() {
		mAdView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void show() {
		// addView throws if the view already has a parent, so any later show has to skip this
		// step.
		if (mAdView.getParent() == null) {
			ViewGroup content = mActivity.findViewById(android.R.id.content);
			content.addView(mAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		}
		mAdView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hide() {
		mAdView.setVisibility(View.GONE);
	}
}
