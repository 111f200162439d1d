/*
 * Builds and posts a greeting notification whose title depends on the current hour and which opens
 * MainActivity when tapped. A helper is created with a Context, and showGreetingNotification
 * builds the notification, registers its channel on Android 8.0+ and then posts it.
 */
package com.dorraro.saver.whatsapps.Home.Activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import com.dorraro.saver.whatsapps.R;

import java.util.Calendar;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {

    private Context context;

    //Greeting Notification
    final static String NOTIFICATION_CHANNEL_ID = "10001";
    final static String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";

    NotificationHelper(Context context) {
        this.context = context;
    }

    void showGreetingNotification() {

        //Find The Time Of Day
        String timeOfDay = null;
        // Hour of day runs 0–23 in the default time zone. For example, 15 falls in the 12–15 band
        // and gives the afternoon title. The four bands cover every hour, so timeOfDay is never
        // left null.
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (currentHour >= 0 && currentHour < 12) {
            timeOfDay = "Good Morning, Sir/Ma'am";
        } else if (currentHour >= 12 && currentHour < 16) {
            timeOfDay = "Good Afternoon, Sir/Ma'am";
        } else if (currentHour >= 16 && currentHour < 21) {
            timeOfDay = "Good Evening, Sir/Ma'am";
        } else if (currentHour >= 21 && currentHour < 24) {
            timeOfDay = "Good Night, Sir/Ma'am";
        }

        //Notification

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // updates it, rather than making a new one each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(timeOfDay)
                .setContentText("Click, Here To Check out The WhatsApp Status NOW!")
                .setAutoCancel(false)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0. The platform accepts re-creating a channel with
        // the same id on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // A fixed id of 0 means a new greeting replaces any earlier one that is still showing.
        notificationManager.notify(0, builder.build());
    }



}
