// Stand-in for the maker's SDK core: the ad adapter's host. Debug mode comes from the system
// property zeus.debug, false unless set; consent results are only logged.
package com.cytenia.base;

import android.app.Activity;

import com.cytenia.base.api.lifecycle.ActivityLifecycleAdapter;
import com.cytenia.base.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ZeusOSSDK {
    private static final String TAG = "ZeusOSSDK";
    private static final ZeusOSSDK instance = new ZeusOSSDK();
    private final List<ActivityLifecycleAdapter> listeners = new ArrayList<>();

    public static ZeusOSSDK getInstance() {
        return instance;
    }

    public boolean isDebugMode() {
        return Boolean.getBoolean("zeus.debug");
    }

    public void addLifecycleListener(ActivityLifecycleAdapter listener) {
        listeners.add(listener);
    }

    public void onResume() {
        for (ActivityLifecycleAdapter listener : listeners) listener.onResume();
    }

    public void onPause() {
        for (ActivityLifecycleAdapter listener : listeners) listener.onPause();
    }

    public void reportUserUmpConsentResult(boolean isEEA, boolean consent) {
        LogUtils.d(TAG, "reportUserUmpConsentResult " + isEEA + " " + consent);
    }

    public void checkUserUmpConsentResult(boolean isEEA, Activity activity) {
        LogUtils.d(TAG, "checkUserUmpConsentResult " + isEEA + " " + activity);
    }
}
