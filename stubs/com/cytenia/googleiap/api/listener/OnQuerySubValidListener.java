// Stand-in for the maker's billing SDK: a subscription validity check result.
package com.cytenia.googleiap.api.listener;

import com.cytenia.googleiap.api.GooglePurchase;

public interface OnQuerySubValidListener {
    void onQuerySubValidFinish(GooglePurchase googlePurchase);

    void onQuerySubValidFail(int code, String message);
}
