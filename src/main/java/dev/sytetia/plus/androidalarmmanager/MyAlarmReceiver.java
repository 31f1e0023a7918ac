/*
 * Handles a fired alarm: it queues the intent with AlarmService, suppresses the visible alert on
 * listed weekdays, and otherwise wakes the device and opens AlarmActivity. On Android 10 and later
 * without overlay permission, it posts a notification instead.
 */
package dev.sytetia.plus.androidalarmmanager;

import compat.AlarmCompat;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import ir.lorvavo.impo.R;

import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class MyAlarmReceiver extends BroadcastReceiver {


    /**
     * Shows a notification that opens the main activity when tapped.
     */
    public static void showNotification(Context context, String msg, String title) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder mBuilder = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.not_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_btn_alarm))
                .setStyle(new Notification.BigTextStyle().bigText(msg));


        // On Android 8.0 and later a notification needs a channel, so the builder gets its channel
        // id and the channel is created before posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            AlarmCompat.applyChannelId(mBuilder);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(AlarmCompat.createChannel());

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.setComponent(new ComponentName(context, "ir.lorvavo.impo.MainActivity"));
        // Request code 0 with an equal intent yields the same PendingIntent on each call, so every
        // notification opens the main activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        mBuilder.setContentIntent(pendingIntent);

        Notification notification = mBuilder.getNotification();

        notification.flags = Notification.FLAG_AUTO_CANCEL;

        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        // A random id from 0 to 999 usually keeps notifications from replacing each other; a
        // repeated id replaces the earlier one.
        int iUniqueId = (new Random()).nextInt(1000);
        notificationManager.notify(iUniqueId, mBuilder.build());

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The work is queued before the weekday check, so it runs even on days when no alert is
        // shown.
        AlarmService.enqueueWork(context, intent);

        boolean canShow = true;
        // day of week
        try {
            // dayWeek is a JSON array of days to skip. Calendar counts Sunday 1 through Saturday
            // 7, and 7 becomes 0, so Saturday is 0 and Friday 6; on a Saturday with [0, 5], the
            // first entry clears canShow. Malformed JSON is printed and the alert still shows.
            JSONArray jsonArray = new JSONArray(intent.getStringExtra("dayWeek"));
            for (int i = 0; i < jsonArray.length(); ++i) {
                Calendar c = Calendar.getInstance();
                int day = c.get(Calendar.DAY_OF_WEEK);
                // ---
                if (day == 7) day = 0;
                // ---
                if (day == jsonArray.getInt(i)) canShow = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (canShow) {

            // WAKE-UP
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The ACQUIRE_CAUSES_WAKEUP flag turns the screen on; the 10000 ms timeout releases
            // the lock by itself, since nothing here releases it.
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "AppName:tag");
            wakeLock.acquire(10000);

            // From Android 10 on, a background app without overlay permission can't start an
            // activity, so the alert becomes a notification.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && !Settings.canDrawOverlays(context)) {
                int id = intent.getIntExtra("id", -1);
                String title = intent.getStringExtra("title");
                String msg = intent.getStringExtra("msg");

                // Ids up to 20, including the -1 default, all sit in the first built-in band and
                // use AlarmActivity's texts.
                if (id <= 20) {
                    MyAlarmReceiver.showNotification(context, AlarmActivity.getMessage(id), AlarmActivity.getTitleForId(id));
                } else {
                    MyAlarmReceiver.showNotification(context, msg, title);
                }

            } else {
                Intent newIntent = new Intent(context, AlarmActivity.class);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                newIntent.putExtra("id", intent.getIntExtra("id", -1));
                newIntent.putExtra("sound", intent.getIntExtra("sound", -1));
                newIntent.putExtra("title", intent.getStringExtra("title"));
                newIntent.putExtra("msg", intent.getStringExtra("msg"));
                context.startActivity(newIntent);
            }

        }

    }
}
