// Stand-in for the maker's billing SDK: the purchase history query result.
package com.cytenia.googleiap.api.listener;

import com.cytenia.googleiap.api.PurchaseInfo;

import java.util.List;

public interface OnQueryHistoryPurchaseListener {
    void onPurchaseHistoryResponse(String productType, int resultCode, List<PurchaseInfo> purchaseInfos);
}
