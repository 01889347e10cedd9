package org.cocos2dx.cpp;

import org.cocos2dx.nativegame.ShadowJniHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app: `mvn -q test -Dtest=Launch`. Prints the log and what the native game received.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws InterruptedException {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).create().start().resume();
        Game.idle();
        Game.waitSubscriptionCheck();
        System.out.println("AppActivity.app = " + AppActivity.app);
        System.out.println("native game received: " + ShadowJniHelper.calls);
    }
}
