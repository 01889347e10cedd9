/*
 * Plugs AdMob into the ad plugin layer. init first runs the consent flow through AdMobGdpr. Once
 * that flow completes, it reports the consent result to ZeusOSSDK, initializes the Mobile Ads SDK
 * and finally signals the init listener. The activity, test device list and listener are kept in
 * fields because the SDK completion callback runs later and reads them. Banner, interstitial and
 * rewarded video ads are created on demand, and the CMP helpers expose the privacy options form to
 * callers.
 */
package com.cytenia.adapter.admob;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;
import com.cytenia.adapter.admob.ad.AdMobBannerAd;
import com.cytenia.adapter.admob.ad.AdMobInterstitialAd;
import com.cytenia.adapter.admob.ad.AdMobRewardVideoAd;
import com.cytenia.adapter.admob.gdpr.AdMobGdpr;
import com.cytenia.adapter.admob.gdpr.GdprCallback;
import com.cytenia.ads.core.AdType;
import com.cytenia.ads.core.listener.IInitListener;
import com.cytenia.ads.plugins.IAdPluginAdapter;
import com.cytenia.ads.plugins.IBannerAd;
import com.cytenia.ads.plugins.IInterstitialAd;
import com.cytenia.ads.plugins.IRewardVideoAd;
import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.api.AdPlatform;
import com.cytenia.base.api.lifecycle.ActivityLifecycleAdapter;
import com.cytenia.base.common.utils.LogUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdMobAd extends IAdPluginAdapter {

	private final static String TAG = AdMobAd.class.getName();
	/**
	 * Guards Mobile Ads initialization. AdMobGdpr can report completion more than once, for
	 * instance immediately from stored consent and again after the consent update, and only the
	 * first report gets through.
	 */
	private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
	private IInitListener mIInitListener;
	private Activity mActivity;
	private List<String> mTestDevice;

	@Override
	public void init(final Activity activity, List<String> testDevices, IInitListener initListener) {
		LogUtils.d(TAG, "[AdMobAd] init" + MobileAds.getVersion().toString());
		mTestDevice = testDevices;
		mActivity = activity;
		mIInitListener = initListener;

		// Forwards the host activity's resume and pause events to IronSource for the activity
		// passed to init; every init call adds another listener.
		ZeusOSSDK.getInstance().addLifecycleListener(new ActivityLifecycleAdapter(){
			@Override
			public void onResume() {
				LogUtils.d(TAG, "AdMobAd onResume");
				IronSource.onResume(activity);
			}

			@Override
			public void onPause() {
				LogUtils.d(TAG, "AdMobAd onPause");
				IronSource.onPause(activity);
			}
		});

		// Must run before AdMobGdpr.init, because the debug consent settings read these hashed IDs
		// while the request is being built.
		AdMobGdpr.setTestDeviceHashId(testDevices);
		AdMobGdpr.init(activity, new GdprCallback() {
			@Override
			public void onGdprComplete() {
				// getAndSet returns the old value, so the first completion flips the flag to true
				// and continues, and any later completion returns here.
				if (isMobileAdsInitializeCalled.getAndSet(true)) {
					return;
				}
				checkUserUmpConsentResult(activity);
				initGoogleSDK();
			}
		});

	}

	private void initGoogleSDK() {
		LogUtils.d(TAG, "start init admob sdk");
		MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus status) {
				LogUtils.d(TAG, "admob init complete");
				Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
				for (Map.Entry<String, AdapterStatus> stringAdapterStatusEntry : statusMap.entrySet()) {
					String adapterClass = stringAdapterStatusEntry.getKey();
					AdapterStatus adapterStatus = stringAdapterStatusEntry.getValue();
					LogUtils.d(TAG,"adapter = " + adapterClass + "; status = " + adapterStatus.getInitializationState() + "des = " + adapterStatus.getDescription() + "; latency = " + adapterStatus.getLatency());
				}
				// The list given to init is reused here as Mobile Ads test device IDs; a null or
				// empty list leaves the request configuration untouched.
				if (mTestDevice != null && mTestDevice.size() > 0) {
					MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(mTestDevice).build());
				}
				// Init is reported complete whatever each adapter's state is; the loop above only
				// logs those states.
				if (mIInitListener != null) {
					mIInitListener.onPlatformInitComplete();
				}
			}
		});
	}

	@Override
	public boolean isSupport(AdType adType) {
		return adType == AdType.BANNER || adType == AdType.INTERSTITIAL || adType == AdType.REWARD_VIDEO;
	}

	@Override
	public AdPlatform getAdPlatform() {
		return AdPlatform.ADMOB;
	}

	/**
	 * Each get call builds a fresh ad object for the given activity and ad source; nothing is
	 * cached here.
	 */
	@Override
	public IBannerAd getBannerAd(Activity activity, String adSource) {
		return new AdMobBannerAd(activity, adSource);
	}

	@Override
	public IRewardVideoAd getRewardVideoAd(Activity activity, String adSource) {
		return new AdMobRewardVideoAd(activity, adSource);
	}

	@Override
	public IInterstitialAd getInterstitialAd(Activity activity, String adSource) {
		return new AdMobInterstitialAd(activity, adSource);
	}

	@Override
	public void destroy() {

	}

	public void showCMPForExistUser(Activity activity) {
		AdMobGdpr.showPrivacyOptionForm(activity);
	}

	public boolean isCMPRequired() {
		return AdMobGdpr.isCMPRequired();
	}

	/**
	 * Despite its name, isEEA holds whether the privacy options form is required. When it is not
	 * required, the result is reported at once as not required and granted. Otherwise ZeusOSSDK
	 * checks consent with the activity.
	 */
	private void checkUserUmpConsentResult(Activity activity){
		boolean isEEA = isCMPRequired();
		LogUtils.d(TAG, "[checkUserUmpConsentResult] isEEA = " + isEEA);
		if (!isEEA) {
			ZeusOSSDK.getInstance().reportUserUmpConsentResult(isEEA,true);
			return;
		}
		ZeusOSSDK.getInstance().checkUserUmpConsentResult(isEEA, activity);
	}


}
