// Stand-in for the maker's billing SDK: an owned purchase.
package com.cytenia.googleiap.api;

public class PurchaseInfo {
    private final String gameProductId;

    PurchaseInfo(String gameProductId) {
        this.gameProductId = gameProductId;
    }

    public String getGameProductId() {
        return gameProductId;
    }
}
