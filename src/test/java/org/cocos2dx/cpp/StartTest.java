/*
 * Checks that a fresh start registers the activity as AppActivity.app and hands the SDK level to
 * native code first.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.cocos2dx.nativegame.ShadowJniHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startSetsAppAndHandsTheSdkLevelToNative() {
        AppActivity activity = Game.start();
        assertSame(activity, AppActivity.app);
        // Game.start clears the recorded calls beforehand, so index 0 is this start's first call.
        assertEquals("SetSDKInt[35]", ShadowJniHelper.calls.get(0));
    }
}
