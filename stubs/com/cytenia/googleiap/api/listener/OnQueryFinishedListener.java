// Stand-in for the maker's billing SDK: the product details query result.
package com.cytenia.googleiap.api.listener;

import com.cytenia.googleiap.api.ProductDetails;

import java.util.List;

public interface OnQueryFinishedListener {
    void onQuerySuccess(String productType, List<ProductDetails> productDetails);

    void onQueryFail(int code, String message);

    void onQueryError();
}
