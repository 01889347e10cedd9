// Stand-in for the maker's SDK: what an ad platform's adapter provides.
package com.cytenia.ads.plugins;

import android.app.Activity;

import com.cytenia.ads.core.AdType;
import com.cytenia.ads.core.listener.IInitListener;
import com.cytenia.base.api.AdPlatform;

import java.util.List;

public abstract class IAdPluginAdapter {
    public abstract void init(Activity activity, List<String> testDevices, IInitListener initListener);

    public abstract boolean isSupport(AdType adType);

    public abstract AdPlatform getAdPlatform();

    public abstract IBannerAd getBannerAd(Activity activity, String adSource);

    public abstract IRewardVideoAd getRewardVideoAd(Activity activity, String adSource);

    public abstract IInterstitialAd getInterstitialAd(Activity activity, String adSource);

    public abstract void destroy();
}
