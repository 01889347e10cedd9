// Stand-in for the maker's billing SDK: a purchase verification result.
package com.cytenia.googleiap.api.listener;

import com.cytenia.googleiap.api.GooglePurchase;

public interface OnVerifyPurchaseListener {
    void onVerifyFinish(GooglePurchase googlePurchase);

    void onVerifyError(int code, String message);
}
