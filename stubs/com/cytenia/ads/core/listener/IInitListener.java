// Stand-in for the maker's SDK: told when an ad platform has initialized.
package com.cytenia.ads.core.listener;

public interface IInitListener {
    void onPlatformInitComplete();
}
