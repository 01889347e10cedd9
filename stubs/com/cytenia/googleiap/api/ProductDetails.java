// Stand-in for the maker's billing SDK: a product's details. With no store catalogue, the game
// product id and the platform SKU are the same and there is no price.
package com.cytenia.googleiap.api;

public class ProductDetails {
    private final String id;

    ProductDetails(String id) {
        this.id = id;
    }

    public String getGameProductId() {
        return id;
    }

    public String getPlatformSku() {
        return id;
    }

    public String getPrice() {
        return "";
    }
}
