/*
 * Turns each received broadcast into a status bar notification. The text comes from the
 * "noticeStr" extra and the notification id from "noticeId". Tapping the notification opens
 * AppActivity in a new task. On Android 8 and later a high-importance channel is created first.
 * Older versions use builders without a channel.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.yunbu.coloring.creative.free.R;

public class PushReceiver extends BroadcastReceiver {
    private NotificationManager manager;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Fetched again on every broadcast, so the field holds only the latest manager.
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String chan = "my_channel_01";
        // A missing extra gives 0, so all such notifications share one id and replace each other.
        int MsgID = intent.getIntExtra("noticeId", 0);
        String notiStr = intent.getStringExtra("noticeStr");
        //点击
        Intent notifyIntent = new Intent(context, AppActivity.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one
        // PendingIntent, updated in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0,
                notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change that channel's
            // importance.
            NotificationChannel channel = new NotificationChannel(chan, "notice", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(context, chan);
            builder.setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContentTitle("Coloring Creative")
                    .setContentText(notiStr)
                    .setOngoing(false)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis());
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setCategory(Notification.CATEGORY_MESSAGE);

            notification = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle("Coloring Creative")
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentText(notiStr)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis());
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setCategory(Notification.CATEGORY_MESSAGE);
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContentTitle("Coloring Creative")
                    .setContentText(notiStr)
                    .setOngoing(false)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis());
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setCategory(Notification.CATEGORY_MESSAGE);
            notification = builder.build();
        }

        if (notification != null) {
            // Posting again with an id that is already shown updates that notification instead of
            // adding a new one.
            manager.notify(MsgID, notification);
        }
    }

}
