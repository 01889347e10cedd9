// Stand-in for the maker's billing SDK: a purchase flow's result.
package com.cytenia.googleiap.api.listener;

import com.cytenia.googleiap.api.PurchaseInfo;

public interface OnPurchaseFinishedListener {
    void onPurchaseCompleted(int responseCode, PurchaseInfo purchaseInfo);

    void onPurchasePending(int responseCode, PurchaseInfo purchaseInfo);

    void onPurchaseCanceled();

    void onPurchaseFailed(int responseCode);

    void onPurchaseError(String code);
}
