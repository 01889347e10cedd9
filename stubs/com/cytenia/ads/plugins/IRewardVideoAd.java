// Stand-in for the maker's SDK: a rewarded video ad, whose reward reaches the listener.
package com.cytenia.ads.plugins;

import com.cytenia.ads.core.listener.IRewardListener;

public interface IRewardVideoAd {
    void load();

    boolean isReady();

    void show(IRewardListener listener);
}
