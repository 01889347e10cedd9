package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.nativegame.ShadowJniHelper;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app as the native game sees it: AppActivity started, then the main looper runs what the
 * engine and the SDKs posted.
 */
final class Game {
    /** A new start of the app, and of the native game with it. */
    static AppActivity start() {
        ShadowJniHelper.calls.clear();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits out Payment's 4 s subscription check, then runs what it posted. */
    static void waitSubscriptionCheck() throws InterruptedException {
        Thread.sleep(4500);
        idle();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
