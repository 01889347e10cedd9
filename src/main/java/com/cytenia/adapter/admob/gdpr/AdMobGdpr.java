/*
 * Runs the User Messaging Platform consent flow and keeps the resulting ConsentInformation in a
 * static field that every method shares. init requests a consent update and, on success, shows the
 * consent form when one is available. Every outcome, failure included, ends by calling the
 * caller's GdprCallback. setTestDeviceHashId must be called before init to affect the debug
 * settings. isCMPRequired and showPrivacyOptionForm depend on init having assigned the consent
 * information.
 */
package com.cytenia.adapter.admob.gdpr;

import android.app.Activity;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.common.utils.LogUtils;

import java.util.List;

public class AdMobGdpr {
    private static final String TAG = AdMobGdpr.class.getName();
    /**
     * Stays null until init runs, and isCMPRequired returns false while it is null.
     */
    private static ConsentInformation mConsentInformation;
    private static List<String> mDeviceHashIds;
    private static void loadForm(){
    }

    public static void init(final Activity activity, final GdprCallback callback) {
        LogUtils.d(TAG, "[gdpr init]");
        //设置debug模式
        ConsentDebugSettings debugSettings = null;
        // Only in debug mode is the geography forced to EEA and the test hashed IDs added;
        // otherwise debugSettings stays null and the request carries no debug settings.
        if (ZeusOSSDK.getInstance().isDebugMode()) {
            ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(activity);
            debugSettingsBuilder.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA);
            if (mDeviceHashIds != null && mDeviceHashIds.size() > 0) {
                for (String deviceHashId : mDeviceHashIds) {
                    debugSettingsBuilder.addTestDeviceHashedId(deviceHashId);
                }
            }
            debugSettings = debugSettingsBuilder.build();
        }
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                //是否当做未成年处理
                .setTagForUnderAgeOfConsent(false)
                .setConsentDebugSettings(debugSettings)
                .build();

        mConsentInformation = UserMessagingPlatform.getConsentInformation(activity);
        mConsentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        LogUtils.d(TAG, "[gdpr] onConsentInfoUpdateSuccess");
                        // loadAndShowConsentFormIfRequired shows the form only when consent is
                        // still needed. Either way its dismissal listener ends the flow, with or
                        // without a form error.
                        if (mConsentInformation.isConsentFormAvailable()) {
                            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentForm.OnConsentFormDismissedListener() {
                                @Override
                                public void onConsentFormDismissed(FormError formError) {

                                    if (formError != null) {
                                        LogUtils.d(TAG, "[gdpr] loadAndShowConsentFormIfRequired error code : " + formError.getErrorCode());
                                        LogUtils.d(TAG, "[gdpr] loadAndShowConsentFormIfRequired error message : " + formError.getMessage());
                                    } else {
                                        LogUtils.d(TAG, "[gdpr] loadAndShowConsentFormIfRequired finish");
                                    }
                                    if (callback != null) {
                                        callback.onGdprComplete();
                                    }
                                }
                            });
                        } else {
                            // With no form available, consent handling ends immediately.
                            if (callback != null) {
                                callback.onGdprComplete();
                            }
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        LogUtils.d(TAG,"[gdpr] onConsentInfoUpdateFailure :" + formError.getMessage());
                        // A failed update is only logged and still completes the flow, so the
                        // caller proceeds even when the consent info could not be refreshed.
                        if (callback != null) {
                            callback.onGdprComplete();
                        }
                    }
                });

        // This runs right after the asynchronous request is issued, so it reflects consent stored
        // from an earlier session. When ads can already be requested, the callback fires now and
        // may fire again from the listeners above, so callers must tolerate repeated completion.
        if (mConsentInformation.canRequestAds()) {
            if (callback != null) {
                callback.onGdprComplete();
            }
        }
    }

    public static void setTestDeviceHashId(List<String> deviceHashIds) {
        mDeviceHashIds = deviceHashIds;
    }


    public static void showPrivacyOptionForm(final Activity activity) {
        // A null activity does nothing. Only a dismissal without an error re-runs the ZeusOSSDK
        // consent check with the current requirement status; errors are only logged.
        if (activity != null) {
            UserMessagingPlatform.showPrivacyOptionsForm(activity, new ConsentForm.OnConsentFormDismissedListener() {
                @Override
                public void onConsentFormDismissed(FormError formError) {
                    if (formError != null) {
                        LogUtils.d(TAG, "[gdpr] showPrivacyOptionForm error code : " + formError.getErrorCode());
                        LogUtils.d(TAG, "[gdpr] showPrivacyOptionForm error message : " + formError.getMessage());
                    } else {
                        LogUtils.d(TAG, "[gdpr] showPrivacyOptionForm finish");
                        ZeusOSSDK.getInstance().checkUserUmpConsentResult(isCMPRequired(), activity);
                    }
                }
            });
        }
    }

    /**
     * True only when the consent info exists and reports the privacy options requirement as
     * REQUIRED; both NOT_REQUIRED and UNKNOWN give false.
     */
    public static boolean isCMPRequired() {
        return mConsentInformation != null && mConsentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }
}
