/*
 * Robolectric tests of the billing bridge in Payment, driven through JniHelper and Payment's
 * static entry points. Before each test PaidStore.own with no ids empties the owned record.
 * ShadowJniHelper.calls records each call to native code as a name followed by bracketed
 * arguments, and the asserts count those entries. Results of the subscription validity check are
 * awaited with Game.waitSubscriptionCheck, which can throw InterruptedException; Game.idle is not
 * used for them.
 */
package org.cocos2dx.cpp;

import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.googleiap.api.PaidStore;

import org.cocos2dx.nativegame.ShadowJniHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    static final String MONTH = "Coloring Unlimited by month";
    /**
     * A static list shared across tests, so it still holds entries from earlier starts unless a
     * test clears it.
     */
    final List<String> calls = ShadowJniHelper.calls;

    @Before
    public void unpaid() {
        PaidStore.own();
    }

    @Test
    public void startWithNothingOwnedStopsTheSubscriptionAfterTheCheck() throws InterruptedException {
        Game.waitSubscriptionCheck(); // earlier tests' checks
        Game.start();
        // Just after start the check has not finished, so nothing has been stopped yet.
        assertFalse(calls.contains("OnStopSubscriptionNative[]"));
        Game.waitSubscriptionCheck();
        assertEquals(1, frequency(calls, "OnStopSubscriptionNative[]"));
        assertTrue(calls.stream().noneMatch(c -> c.startsWith("OnPurchasedNative") || c.startsWith("OnSubscriptionNative")));
    }

    @Test
    public void purchaseAndSubscriptionUnpaidAreCancelledAndGrantNothing() {
        Game.start();
        JniHelper.Purchase(Payment.NoAds);
        JniHelper.Subscription(MONTH);
        Game.idle();
        // Each unpaid flow logs a cancel whose code after the colon is empty, so both requests
        // count.
        assertEquals(2, frequency(Game.logs("Payment"), "onPurchaseCanceled: "));
        assertTrue(calls.stream().noneMatch(c -> c.startsWith("OnPurchasedNative") || c.startsWith("OnSubscriptionNative")));
    }

    @Test
    public void ownedNoAdsIsRestoredAndItsPurchaseRequeriesIt() {
        PaidStore.own(Payment.NoAds);
        Game.start();
        // owned in-app query and purchase history
        assertEquals(2, frequency(calls, "OnPurchasedNative[No Ads]"));
        calls.clear();
        JniHelper.Purchase(Payment.NoAds);
        Game.idle();
        // the query before the purchase, and the requery after "already owned" (7)
        assertEquals(2, frequency(calls, "OnPurchasedNative[No Ads]"));
        assertTrue(Game.logs("Payment").contains("onPurchaseCanceled: 7"));
    }

    @Test
    public void validSubscriptionReachesNativeAndStopsNothing() throws InterruptedException {
        Game.waitSubscriptionCheck(); // earlier tests' checks
        PaidStore.own(MONTH);
        Game.start();
        JniHelper.Subscription(MONTH);
        Game.waitSubscriptionCheck();
        // owned subscriptions, validity check, and the query before the subscribe flow
        assertEquals(3, frequency(calls, "OnSubscriptionNative[" + MONTH + "]"));
        assertFalse(calls.contains("OnStopSubscriptionNative[]"));
    }

    @Test
    public void queryPurchasedReportsWhatIsOwned() {
        PaidStore.own(Payment.NoAds, MONTH);
        Game.start();
        calls.clear();
        JniHelper.QueryPurchased();
        Game.idle();
        // In-app purchases come before subscriptions, and the assert checks that order.
        assertEquals(List.of("OnPurchasedNative[No Ads]", "OnSubscriptionNative[" + MONTH + "]"), calls);
    }

    @Test
    public void requestsBeforeSetupAndProductQueryAreIgnored() {
        PaidStore.own(Payment.NoAds);
        calls.clear();
        // Only create runs, so the two requests below come before setup finishes. The two entries
        // after idle match what setup alone reports for an owned No Ads in the restore test, so
        // neither early request added one.
        Robolectric.buildActivity(AppActivity.class).create();
        Payment.CheckPurchases();
        Payment.run_pay(Payment.NoAds);
        Game.idle();
        assertEquals(2, frequency(calls, "OnPurchasedNative[No Ads]"));
        // Once the product query is marked failed, both pay and subscribe return without a flow,
        // and the count stays at two.
        Payment.self.isQuerySuccess = false;
        Payment.run_pay(Payment.NoAds);
        Payment.run_pay_sub(MONTH);
        Game.idle();
        assertEquals(2, frequency(calls, "OnPurchasedNative[No Ads]"));
    }

    @Test
    public void payOkRoutesByIdAndValidityReportsListedSubscriptionsOnly() {
        Game.start();
        calls.clear();
        Payment.PayOK(Payment.NoAds);
        Payment.PayOK("Coins");
        Payment.self.onQuerySubValidFinish(PaidStore.purchase("Coloring Unlimited by day"));
        Game.idle();
        // PayOK routes by id: No Ads goes to OnPurchasedNative and any other id, even Coins, goes
        // to OnSubscriptionNative. The validity result for a product outside the subscription list
        // reports nothing.
        assertEquals(List.of("OnPurchasedNative[No Ads]", "OnSubscriptionNative[Coins]"), calls);
        assertFalse(Payment.self.isFindSub);
    }
}
