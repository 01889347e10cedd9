// Stand-in for the maker's SDK: an interstitial ad.
package com.cytenia.ads.plugins;

public interface IInterstitialAd {
    void load();

    boolean isReady();

    void show();
}
