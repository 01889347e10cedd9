// Stand-in for the maker's billing SDK: a consume result.
package com.cytenia.googleiap.api.listener;

import com.cytenia.googleiap.api.PurchaseInfo;

public interface OnConsumeFinishedListener {
    void onConsumeSuccess(PurchaseInfo purchaseInfo);

    void onConsumeFail(int code, PurchaseInfo purchaseInfo);

    void onRepeatConsume(PurchaseInfo purchaseInfo);
}
