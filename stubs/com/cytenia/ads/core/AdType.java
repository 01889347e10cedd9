// Stand-in for the maker's SDK: ad types.
package com.cytenia.ads.core;

public enum AdType {
    BANNER, INTERSTITIAL, REWARD_VIDEO
}
