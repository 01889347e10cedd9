// Stand-in for the maker's billing SDK: the owned purchases query result.
package com.cytenia.googleiap.api.listener;

import com.cytenia.googleiap.api.PurchaseInfo;

import java.util.List;

public interface OnQueryPurchaseAsyncListener {
    void onQueryPurchaseFinish(String productType, int resultCode, List<PurchaseInfo> purchaseInfos);
}
