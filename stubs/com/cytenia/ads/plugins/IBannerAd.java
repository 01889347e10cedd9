// Stand-in for the maker's SDK: a banner ad.
package com.cytenia.ads.plugins;

public interface IBannerAd {
    void load();

    void show();

    void hide();
}
