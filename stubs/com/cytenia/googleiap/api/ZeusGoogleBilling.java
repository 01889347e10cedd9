// Stand-in for the maker's billing SDK (a Play billing client). It has no store catalogue and the
// user never pays: the store's record of owned products is empty, and only test code puts ids in
// it. Ids given to setSubProductIds are subscriptions, the rest in-app products. Each answer is
// posted to the main looper, as a real client answers later.
package com.cytenia.googleiap.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cytenia.googleiap.api.listener.OnConsumeFinishedListener;
import com.cytenia.googleiap.api.listener.OnPurchaseFinishedListener;
import com.cytenia.googleiap.api.listener.OnQueryFinishedListener;
import com.cytenia.googleiap.api.listener.OnQueryHistoryPurchaseListener;
import com.cytenia.googleiap.api.listener.OnQueryPurchaseAsyncListener;
import com.cytenia.googleiap.api.listener.OnQuerySubValidListener;
import com.cytenia.googleiap.api.listener.OnStartSetupFinishedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ZeusGoogleBilling {
    private static final ZeusGoogleBilling instance = new ZeusGoogleBilling();
    final Set<String> owned = new LinkedHashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> subProductIds = new ArrayList<>();
    private OnPurchaseFinishedListener purchaseFinishedListener;
    private OnQueryFinishedListener queryFinishedListener;
    private OnQueryHistoryPurchaseListener queryHistoryPurchaseListener;
    private OnQueryPurchaseAsyncListener queryPurchaseAsyncListener;
    private OnStartSetupFinishedListener startSetupFinishedListener;

    public static ZeusGoogleBilling getInstance() {
        return instance;
    }

    public ZeusGoogleBilling setAutoVerify(boolean autoVerify) {
        return this;
    }

    public ZeusGoogleBilling setSubProductIds(String[] ids) {
        subProductIds = Arrays.asList(ids);
        return this;
    }

    public ZeusGoogleBilling setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        purchaseFinishedListener = listener;
        return this;
    }

    public ZeusGoogleBilling setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        queryFinishedListener = listener;
        return this;
    }

    public ZeusGoogleBilling setOnQueryHistoryPurchaseListener(OnQueryHistoryPurchaseListener listener) {
        queryHistoryPurchaseListener = listener;
        return this;
    }

    public ZeusGoogleBilling setOnQueryPurchaseAsyncListener(OnQueryPurchaseAsyncListener listener) {
        queryPurchaseAsyncListener = listener;
        return this;
    }

    /**
     * This stub drops the listener, so no consume result is ever reported; the real SDK keeps it
     * to report consume outcomes.
     */
    public ZeusGoogleBilling setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        return this;
    }

    public ZeusGoogleBilling setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        startSetupFinishedListener = listener;
        return this;
    }

    /** Connects, then answers the details of the subscription products. */
    public void build(Activity activity) {
        OnStartSetupFinishedListener setup = startSetupFinishedListener;
        OnQueryFinishedListener query = queryFinishedListener;
        List<ProductDetails> details = new ArrayList<>();
        for (String id : subProductIds) {
            details.add(getSkuDetailById(id));
        }
        // Setup always succeeds in this stub, and onSetupFail and onSetupError are never called;
        // the real client can report a failed connection through them.
        handler.post(setup::onSetupSuccess);
        handler.post(() -> query.onQuerySuccess("subs", details));
    }

    private List<PurchaseInfo> owned(boolean subs) {
        List<PurchaseInfo> purchases = new ArrayList<>();
        for (String id : owned) {
            if (subProductIds.contains(id) == subs) {
                purchases.add(new PurchaseInfo(id));
            }
        }
        return purchases;
    }

    public void queryPurchasesInAppAsync() {
        OnQueryPurchaseAsyncListener listener = queryPurchaseAsyncListener;
        List<PurchaseInfo> purchases = owned(false);
        handler.post(() -> listener.onQueryPurchaseFinish("inapp", 0, purchases));
    }

    public void queryPurchasesSubsAsync() {
        OnQueryPurchaseAsyncListener listener = queryPurchaseAsyncListener;
        List<PurchaseInfo> purchases = owned(true);
        handler.post(() -> listener.onQueryPurchaseFinish("subs", 0, purchases));
    }

    public void queryHistoryInApp() {
        OnQueryHistoryPurchaseListener listener = queryHistoryPurchaseListener;
        List<PurchaseInfo> purchases = owned(false);
        handler.post(() -> listener.onPurchaseHistoryResponse("inapp", 0, purchases));
    }

    public void purchaseInApp(Activity activity, String id, String payload) {
        purchase(id);
    }

    public void purchaseSubs(Activity activity, String id, String payload) {
        purchase(id);
    }

    /** An owned product fails with 7 (already owned); otherwise the user cancels. */
    private void purchase(String id) {
        OnPurchaseFinishedListener listener = purchaseFinishedListener;
        if (owned.contains(id)) {
            handler.post(() -> listener.onPurchaseFailed(7));
        } else {
            handler.post(listener::onPurchaseCanceled);
        }
    }

    public ProductDetails getSkuDetailById(String id) {
        return new ProductDetails(id);
    }

    public void isValidSubscription(String id, String token, OnQuerySubValidListener listener) {
        boolean valid = owned.contains(id) && subProductIds.contains(id);
        handler.post(() -> {
            if (valid) {
                listener.onQuerySubValidFinish(new GooglePurchase(id));
            } else {
                listener.onQuerySubValidFail(1, "no valid subscription: " + id);
            }
        });
    }
}
