// Stand-in for the native (C++) game behind JniHelper's native methods: a Robolectric shadow that
// records each call with its arguments, in order, for runs and tests to read.
package org.cocos2dx.nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Implements(className = "org.cocos2dx.cpp.JniHelper")
public class ShadowJniHelper {
    /** Each call as its name and arguments, e.g. "SetSDKInt[35]". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private static void record(String name, Object... args) {
        calls.add(name + Arrays.deepToString(args));
    }

    @Implementation
    protected static void SetSDKInt(int version) { record("SetSDKInt", version); }

    @Implementation
    protected static void SetCameraOrientation(int orientation) { record("SetCameraOrientation", orientation); }

    @Implementation
    protected static void SetCameraFlipX(int flipX) { record("SetCameraFlipX", flipX); }

    @Implementation
    protected static void OnCompleteVideoAd() { record("OnCompleteVideoAd"); }

    @Implementation
    protected static void OnPurchasedNative(String id) { record("OnPurchasedNative", id); }

    @Implementation
    protected static void OnStopSubscriptionNative() { record("OnStopSubscriptionNative"); }

    @Implementation
    protected static void OnSubscriptionNative(String id) { record("OnSubscriptionNative", id); }

    @Implementation
    protected static void OnCameraPreviewFrame(byte[] data, int width, int height) { record("OnCameraPreviewFrame", data, width, height); }

    @Implementation
    protected static void OnPickPhoto(byte[] data, int width, int height) { record("OnPickPhoto", data, width, height); }
}
