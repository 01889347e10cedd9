// Stand-in for the maker's billing SDK: a purchase as the store reports it.
package com.cytenia.googleiap.api;

public class GooglePurchase {
    private final String productId;

    GooglePurchase(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "GooglePurchase{" + productId + "}";
    }
}
