// Stand-in for the maker's SDK: told when a rewarded ad has earned its reward.
package com.cytenia.ads.core.listener;

public interface IRewardListener {
    void onReward();
}
