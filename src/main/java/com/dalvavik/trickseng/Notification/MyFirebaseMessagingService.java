/*
 * Turns each incoming Firebase Cloud Messaging message that carries a data payload into a system
 * notification. onMessageReceived drops messages whose data map is empty. sendNotification reads
 * the "title" and "body" keys and builds a notification that opens SplashActivity when tapped. It
 * then plays the default sound, vibrates and posts the notification. It also reads and writes
 * static flags in Utils, so the notification screen and the splash screen can see that a message
 * arrived.
 */
package com.dalvavik.trickseng.Notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dalvavik.trickseng.Activity.SplashActivity;
import com.dalvavik.trickseng.MyApplication;
import com.dalvavik.trickseng.Notify_fragment;
import com.dalvavik.trickseng.R;
import com.dalvavik.trickseng.Util.Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Messages with only a notification part and no data keys are just logged and produce
        // nothing here.
        if (remoteMessage.getData().size() > 0) {

            sendNotification(remoteMessage);
        }
    }

    @SuppressLint("MissingPermission")
    private void sendNotification(RemoteMessage remoteMessage) {

        // A missing key yields null, and the notification is then built with no title or no text.
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("body");


        // When the notification screen is marked open, its list is refreshed through a static call
        // and the flag is cleared, so later messages skip this until the flag is set again
        // elsewhere.
        if (Utils.isNotificationFragmentOpen) {
            Log.e("status", "visible");
            Utils.isNotificationFragmentOpen = false;
            Notify_fragment.requestNotificationAPI();
        }
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_logo);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

        // Set on every posted message and never reset in this class.
        Utils.isClickNotification = true;
        Intent intent = new Intent(MyApplication.getAppContext(), SplashActivity.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.getAppContext(), 0 /* Request code */, intent,
                0);
        String channelId = getString(R.string.notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_logo)
                        .setLargeIcon(icon)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setStyle(bigTextStyle)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Sound and vibration are played directly here, besides the builder's own sound; any
        // failure in this block is printed and ignored, so the notification is still posted.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrate for 700 milliseconds
            v.vibrate(700);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // A new random id per post makes each message a separate entry instead of replacing the
        // previous one.
        notificationManager.notify(new Random().nextInt() /* ID of notification */, notificationBuilder.build());
    }
}
