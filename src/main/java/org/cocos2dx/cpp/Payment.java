/*
 * Connects a Google Play billing wrapper to the native game layer through JniHelper proxy calls.
 * The constructor stores the activity and this instance in statics. init registers this object for
 * setup, query, purchase, history and consume callbacks, then builds the billing client. After
 * setup succeeds it queries owned purchases and in-app history, and starts a 4-second timer that
 * reports a stopped subscription unless a validity check has already matched one. Purchase
 * launches are dropped until both setup and a product query have succeeded; granted purchases go
 * through PayOK.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.cytenia.googleiap.api.GooglePurchase;
import com.cytenia.googleiap.api.ProductDetails;
import com.cytenia.googleiap.api.PurchaseInfo;
import com.cytenia.googleiap.api.ZeusGoogleBilling;
import com.cytenia.googleiap.api.listener.OnConsumeFinishedListener;
import com.cytenia.googleiap.api.listener.OnPurchaseFinishedListener;
import com.cytenia.googleiap.api.listener.OnQueryFinishedListener;
import com.cytenia.googleiap.api.listener.OnQueryHistoryPurchaseListener;
import com.cytenia.googleiap.api.listener.OnQueryPurchaseAsyncListener;
import com.cytenia.googleiap.api.listener.OnQuerySubValidListener;
import com.cytenia.googleiap.api.listener.OnStartSetupFinishedListener;
import com.cytenia.googleiap.api.listener.OnVerifyPurchaseListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Payment implements OnStartSetupFinishedListener,
        OnQueryFinishedListener,
        OnPurchaseFinishedListener,
        OnVerifyPurchaseListener,
        OnConsumeFinishedListener,
        OnQueryHistoryPurchaseListener,
        OnQueryPurchaseAsyncListener, OnQuerySubValidListener {

    /**
     * Set by the constructor. CheckPurchases, run_pay and run_pay_sub check it for null before
     * reading the instance flags, while pay and pay_sub call the billing singleton directly.
     */
    static Payment self = null;
    static String TAG = "Payment";
    static AppActivity target_active;
    /**
     * Id of the single in-app product; PayOK treats every other id as a subscription.
     */
    static String NoAds = "No Ads";

    /**
     * CheckAllSub indexes entries 0 to 2 directly, so a new subscription id must be added there
     * as well.
     */
    static String[] sub_payment_id = {"Coloring Unlimited by week", "Coloring Unlimited by month", "Coloring Unlimited by year"};

    Payment(AppActivity target_active) {
        Payment.target_active = target_active;
        self = this;
    }

    /**
     * Only onSetupSuccess sets this; CheckPurchases and both purchase launchers return early while
     * it is false.
     */
    boolean isInitPayment = false;
    /**
     * Set by the first successful product details query of either type and never cleared.
     */
    boolean isQuerySuccess = false;

    /**
     * Needs the constructor to have run first, because build receives the static activity and
     * every callback is routed to this instance.
     */
    void init() {
        ZeusGoogleBilling.getInstance()
                .setAutoVerify(true)
                .setSubProductIds(sub_payment_id)
                .setOnPurchaseFinishedListener(this)
                .setOnQueryFinishedListener(this)
                .setOnQueryHistoryPurchaseListener(this)
                .setOnQueryPurchaseAsyncListener(this)
                .setOnConsumeFinishedListener(this)
                .setOnStartSetupFinishedListener(this)
                .build(target_active);
    }


    /**
     * Callable without an instance, in which case it does nothing; before setup it also returns
     * without querying. Results arrive in onQueryPurchaseFinish.
     */
    static void CheckPurchases() {
        if (self != null) {
            if (!self.isInitPayment) return;
            ZeusGoogleBilling.getInstance().queryPurchasesInAppAsync();
            ZeusGoogleBilling.getInstance().queryPurchasesSubsAsync();
            Log.d(TAG, "CheckPurchases: ");
        }
    }

    /**
     * Starts an owned-purchase query, then posts the purchase launch to the UI thread without
     * waiting for that query's result.
     */
    static void pay(String productID) {
        ZeusGoogleBilling.getInstance().queryPurchasesInAppAsync();
        Log.d(TAG, "pay: " + productID);
        AppActivity.runOnUI(() -> run_pay(productID));
    }

    /**
     * Returns silently when not ready, so a purchase requested before setup and a product query
     * finish launches nothing.
     */
    static void run_pay(String productID) {
        if (null == self || !self.isInitPayment || !self.isQuerySuccess) {
            return;
        }
        ZeusGoogleBilling.getInstance().purchaseInApp(target_active, productID, "");
    }

    /**
     * Same sequence as pay, but for subscriptions.
     */
    static void pay_sub(String productID) {
        ZeusGoogleBilling.getInstance().queryPurchasesSubsAsync();
        Log.d(TAG, "pay_sub: " + productID);
        AppActivity.runOnUI(() -> run_pay_sub(productID));
    }

    static void run_pay_sub(String productID) {
        if (null == self || !self.isInitPayment || !self.isQuerySuccess) {
            return;
        }
        ZeusGoogleBilling.getInstance().purchaseSubs(target_active, productID, "");
    }

    @Override
    public void onQuerySuccess(String productType, List<ProductDetails> productDetails) {
        // For two products the string becomes "idA:0.99;idB:4.99;"; it is only logged.
        String price_data = "";
        for (int i = 0; i < productDetails.size(); i++) {
            ProductDetails skuDetail = productDetails.get(i);
            price_data += skuDetail.getGameProductId() + ":" + skuDetail.getPrice() + ";";
        }
        Log.d(TAG, "onQuerySuccess_price_data: " + price_data);
        isQuerySuccess = true;
        // Only a subs details result starts the subscription validity checks.
        if (productType.equals("subs")) {
            CheckAllSub();
        }
    }

    @Override
    public void onQueryFail(int i, String s) {
        Log.d(TAG, "onQueryFail: " + i + "," + s);
    }

    @Override
    public void onQueryError() {
        Log.d(TAG, "onQueryError: ");
    }

    @Override
    public void onSetupSuccess() {
        Log.d(TAG, "onSetupSuccess: ");
        // Has to be set before CheckPurchases, which returns early otherwise.
        isInitPayment = true;
        CheckPurchases();
        ZeusGoogleBilling.getInstance().queryHistoryInApp();
        // 判断 没找到 sub
        if (!isFindSub) {
            Log.d(TAG, "onSetupSuccess: begin waiting sub res");
            // After 4000 ms this runs on the timer thread; if no validity result has matched a
            // subscription id, native code is told the subscription stopped. A match arriving
            // later still calls OnSubscriptionProxy.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // 检查是否调用了接口 拿到是否有订阅
                    if (!isFindSub) {
                        Log.d(TAG, "TimerTask run :" + isFindSub);
                        JniHelper.OnStopSubscriptionProxy();
                    } else {
                        Log.d(TAG, "TimerTask run :" + isFindSub);
                    }
                }
            }, 4000);

        }
    }

    @Override
    public void onSetupFail(int i) {
        Log.d(TAG, "onSetupFail: " + i);
    }

    @Override
    public void onSetupError() {
        Log.d(TAG, "onSetupError: ");
    }

    @Override
    public void onPurchaseCompleted(int responseCode, PurchaseInfo purchaseInfo) {
        // Every completed purchase is granted through PayOK, whatever responseCode is.
        PayOK(purchaseInfo.getGameProductId());
    }

    @Override
    public void onPurchasePending(int responseCode, PurchaseInfo purchaseInfo) {
        Log.d(TAG, "onPurchasePending: ");
    }

    @Override
    public void onPurchaseCanceled() {
        Log.d(TAG, "onPurchaseCanceled: ");
    }

    @Override
    public void onPurchaseFailed(int responseCode) {
        Log.d(TAG, "onPurchaseCanceled: " + responseCode);
        // 7: item already owned
        if (responseCode == 7) {
            // The re-query grants the owned item through onQueryPurchaseFinish and PayOK.
            ZeusGoogleBilling.getInstance().queryPurchasesInAppAsync();
        }
    }

    @Override
    public void onPurchaseError(String code) {
        Log.d(TAG, "onPurchaseError: " + code);
    }

    @Override
    public void onPurchaseHistoryResponse(String s, int i, List<PurchaseInfo> list) {
        // Only in-app history is checked, only "No Ads" is restored, and a null list is skipped.
        if (s.equals("inapp")) {
            if (list != null) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getGameProductId().equals(NoAds)) {
                        PayOK(NoAds);
                    }

                }

            }
        }
    }

    @Override
    public void onQueryPurchaseFinish(String productType, int resultCode, List<PurchaseInfo> purchaseInfos) {
        // Each returned purchase, in-app or subscription, goes through PayOK; an empty list grants
        // nothing.
        for (int i = 0; i < purchaseInfos.size(); i++) {
            PayOK(purchaseInfos.get(i).getGameProductId());

        }
        Log.d(TAG, "onQueryPurchaseFinish: " + productType + "," + resultCode + "," + purchaseInfos.size());
    }


    @Override
    public void onVerifyFinish(GooglePurchase googlePurchase) {
        Log.d(TAG, "onVerifyFinish: ");
    }

    @Override
    public void onVerifyError(int i, String s) {
        Log.d(TAG, "onVerifyError: ");
    }

    @Override
    public void onConsumeSuccess(PurchaseInfo purchaseInfo) {
    }

    @Override
    public void onConsumeFail(int i, PurchaseInfo purchaseInfo) {
    }

    @Override
    public void onRepeatConsume(PurchaseInfo purchaseInfo) {
    }


    /**
     * Routes by exact id: "No Ads" goes to the purchase proxy and any other id to the subscription
     * proxy. Both pass the platform sku taken from the cached product details.
     */
    public static void PayOK(String product) {
        Log.d(TAG, "PayOK: " + product);
        if (product.equals(NoAds)) {
            JniHelper.OnPurchasedProxy(ZeusGoogleBilling.getInstance().getSkuDetailById(product).getPlatformSku());
        } else {
            JniHelper.OnSubscriptionProxy(ZeusGoogleBilling.getInstance().getSkuDetailById(product).getPlatformSku());
        }
    }

    public void CheckSub(String product) {
        Log.d(TAG, "ChekcSub: " + product);
        // The result comes back to this instance in onQuerySubValidFinish or onQuerySubValidFail.
        ZeusGoogleBilling.getInstance().isValidSubscription(product, "", this);
    }

    public void CheckAllSub() {
        CheckSub(sub_payment_id[0]);
        CheckSub(sub_payment_id[1]);
        CheckSub(sub_payment_id[2]);
    }

    @Override
    public void onQuerySubValidFinish(GooglePurchase googlePurchase) {
        Log.d(TAG, "onQuerySubValidFinish: " + googlePurchase);
        String product = googlePurchase.getProductId();
        // Only a product id listed in sub_payment_id notifies native code and sets isFindSub.
        for (int i = 0; i < sub_payment_id.length; i++) {
            if (sub_payment_id[i].equals(product)) {
                JniHelper.OnSubscriptionProxy(ZeusGoogleBilling.getInstance().getSkuDetailById(product).getPlatformSku());
                isFindSub = true;
                Log.d(TAG, "onQuerySubValidFinish: " + isFindSub);
            }
        }
    }

    /**
     * Starts false and is set only by a matched validity result; the timer started in
     * onSetupSuccess reads it.
     */
    boolean isFindSub = false;

    @Override
    public void onQuerySubValidFail(int i, String s) {
        Log.d(TAG, "onQuerySubValidFail: " + i + "," + s);
    }
}
