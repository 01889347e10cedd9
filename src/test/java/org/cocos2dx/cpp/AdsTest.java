/*
 * Robolectric tests of the ad path, from activity start through consent, ad creation and bridge
 * requests. Game.start returns a started AppActivity, and Game.logs(name) gives the lines recorded
 * under that name, so the asserts compare recorded calls. Game.idle runs after each JniHelper
 * request so the posted handler message has been handled before the checks.
 */
package org.cocos2dx.cpp;

import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.cytenia.adapter.admob.AdMobAd;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.nativegame.ShadowJniHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Prefix of the consent-check line; the asserts append the activity's toString to it.
     */
    static final String CHECK = "checkUserUmpConsentResult true ";

    @Test
    public void startInitializesAdsOnceAfterConsentAndSoDoesTheNextStart() {
        Game.start();
        assertEquals(List.of("reportUserUmpConsentResult false true"), Game.logs("ZeusOSSDK"));
        assertEquals(1, frequency(Game.logs("MobileAds"), "initialize"));
        assertTrue(Game.logs("AdView").contains("loadAd " + AppActivity.BANNER_AD_UNIT_ID));
        // A second activity runs initialize again, so the count rises to two instead of the first
        // start's result being reused.
        Game.start();
        assertEquals(2, frequency(Game.logs("MobileAds"), "initialize"));
    }

    @Test
    public void debugModeShowsTheEeaFormAndPrivacyOptionsCheckConsentAgain() {
        // Set only around this test and cleared in finally so that later tests in the same JVM
        // start without it.
        System.setProperty("zeus.debug", "true");
        try {
            AppActivity activity = Game.start();
            assertTrue(Game.logs("UserMessagingPlatform").contains("consent form shown"));
            assertEquals(List.of(CHECK + activity), Game.logs("ZeusOSSDK"));
            assertEquals(1, frequency(Game.logs("MobileAds"), "initialize"));
            assertTrue(activity.mAdMobAd.isCMPRequired());
            // Asking for the privacy options again leads to a second consent check for the same
            // activity.
            activity.mAdMobAd.showCMPForExistUser(activity);
            Game.idle();
            assertTrue(Game.logs("UserMessagingPlatform").contains("privacy options form shown"));
            assertEquals(List.of(CHECK + activity, CHECK + activity), Game.logs("ZeusOSSDK"));
        } finally {
            System.clearProperty("zeus.debug");
        }
    }

    @Test
    public void showInterstitialAdShowsIt() {
        Game.start();
        JniHelper.ShowInterstitialAd("level");
        Game.idle();
        // Message code 1 reaches the interstitial wrapper, and only one show is logged for its
        // unit.
        assertEquals(List.of("show " + AppActivity.INTERSTITIAL_AD_UNIT_ID), Game.logs("InterstitialAd"));
    }

    @Test
    public void bannerIsShownThenHidden() {
        AppActivity activity = Game.start();
        JniHelper.ShowBannerAd();
        Game.idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is the content frame's last child because the first show appends it after the
        // game view.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        JniHelper.HideBannerAd();
        Game.idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void rewardedVideoIsReadyOnceLoadedAndItsRewardReachesNative() {
        Game.start();
        // Already true right after start, so by then the init callback has run and the rewarded
        // load has reported back.
        assertTrue(JniHelper.CanShowVideoAd(0));
        JniHelper.ShowVideoAd(0);
        Game.idle();
        // The reward reaches native code with no arguments through the proxy that the handler
        // passes as listener.
        assertTrue(ShadowJniHelper.calls.contains("OnCompleteVideoAd[]"));
    }

    @Test
    public void resumeAndPauseReachIronSourceWithTheActivity() {
        // setup runs create, start and resume; pause then adds the pause entry, and both entries
        // name the same activity.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        controller.pause();
        List<String> logs = Game.logs("IronSource");
        assertTrue(logs.contains("onResume " + controller.get()));
        assertTrue(logs.contains("onPause " + controller.get()));
    }

    @Test
    public void testDeviceIdsAreAppliedOnlyWhenThereAreSome() {
        AppActivity activity = Game.start();
        // Start passes an empty id list, so nothing is configured. A second init with one id logs
        // the configuration with that id.
        assertTrue(Game.logs("MobileAds").stream().noneMatch(m -> m.startsWith("setRequestConfiguration")));
        new AdMobAd().init(activity, List.of("device"), null);
        Game.idle();
        assertTrue(Game.logs("MobileAds").contains("setRequestConfiguration [device]"));
    }

    @Test
    public void privacyFormErrorOrNullActivityChecksNothingAgain() {
        AppActivity activity = Game.start();
        // A null activity goes in first and must not throw. In this setup neither call leads to a
        // consent check, and consent stays not required.
        activity.mAdMobAd.showCMPForExistUser(null);
        activity.mAdMobAd.showCMPForExistUser(activity);
        Game.idle();
        assertFalse(activity.mAdMobAd.isCMPRequired());
        assertTrue(Game.logs("ZeusOSSDK").stream().noneMatch(m -> m.startsWith("checkUserUmpConsentResult")));
    }
}
