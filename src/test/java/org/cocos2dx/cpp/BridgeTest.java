/*
 * Robolectric tests of the bridge requests that leave the game: analytics, sharing, store page,
 * mail, vibration, exit, the promoted game's page, and the push receiver's notification.
 * nextStarted runs the looper so the posted message is handled, then takes the next activity that
 * the activity shadow recorded as started.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    static Intent nextStarted(AppActivity activity) {
        Game.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void analyticsCallsReachGameAnalytics() {
        Game.start();
        JniHelper.tjStartImage(5);
        JniHelper.tjCompleteImage(5);
        JniHelper.tjEvent("color_all");
        // No Game.idle precedes this assert, so these analytics calls are logged synchronously,
        // unlike the handler-posted requests.
        assertEquals(List.of("progression Start 5", "progression Complete 5", "design color_all"), Game.logs("GameAnalytics"));
    }

    @Test
    public void shareImageOffersTheSavedFileThroughAChooser() throws IOException {
        AppActivity activity = Game.start();
        // An empty file is enough, because only its place under getFilesDir shapes the content
        // URI.
        new FileOutputStream(new File(activity.getFilesDir(), "art.png")).close();
        JniHelper.ShareImage("art.png");
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The file under getFilesDir appears under the images path of the app's fileprovider
        // authority.
        assertEquals(Uri.parse("content://com.yunbu.coloring.creative.free.fileprovider/images/art.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void praiseOpensTheStorePage() {
        AppActivity activity = Game.start();
        JniHelper.Praise();
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The link is built from the app's own package name.
        assertEquals("market://details?id=com.yunbu.coloring.creative.free", intent.getDataString());
    }

    @Test
    public void contactUsWritesAnEmail() {
        AppActivity activity = Game.start();
        JniHelper.ContactUs();
        // Address and subject come from the app's string resources.
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:support@example.com", intent.getDataString());
        assertEquals("Coloring Creative", intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shakePhoneVibratesCountPulses() {
        AppActivity activity = Game.start();
        JniHelper.ShakePhone(3);
        Game.idle();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Three pulses give six slots: a 0 ms wait, then buzz and pause of 200 ms in turn.
        assertArrayEquals(new long[]{0, 200, 200, 200, 200, 200}, shadowOf(vibrator).getPattern());
    }

    @Test
    public void exitGameFinishesTheActivity() {
        AppActivity activity = Game.start();
        JniHelper.ExitGame();
        Game.idle();
        // finish only marks the activity as finishing; the process keeps running.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void jumpToPushGameOpensItsPageAndLogsTheEvent() {
        AppActivity activity = Game.start();
        JniHelper.jumpToPushGame();
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the prefix is checked, so more query parameters may follow the id.
        assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.yunbu.nonogram.puzzle"));
        // Opening the page also logs one design event.
        assertEquals(List.of("design utm_source"), Game.logs("GameAnalytics"));
    }

    @Test
    public void pushBroadcastPostsANotificationThatOpensTheGameAndReplacesItsId() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two broadcasts share noticeId 7, so the second replaces the first: one notification
        // remains, with the later text.
        context.sendBroadcast(new Intent(context, PushReceiver.class).putExtra("noticeId", 7).putExtra("noticeStr", "New pictures"));
        context.sendBroadcast(new Intent(context, PushReceiver.class).putExtra("noticeId", 7).putExtra("noticeStr", "Come back"));
        Game.idle();
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        // Tapping the notification opens AppActivity.
        assertEquals(AppActivity.class.getName(), opens.getComponent().getClassName());
    }
}
