/*
 * Receives each alarm broadcast that AlarmService scheduled. It first hands the intent to
 * AlarmService's work queue. Then, unless today is in the alarm's list of skipped days, it wakes
 * the screen and either opens AlarmActivity with the alarm's extras or posts a notification that
 * opens the app's main activity.
 */
package io.flutter.plugins.androidalarmmanager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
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

import dev.sytetia.plus.androidalarmmanager.AlarmService;

import ir.lorvavo.impo.R;

import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class MyAlarmReceiver extends BroadcastReceiver {


    private void showAlarm(Context context, int id, String title, String msg){
        // Ids up to 20 take their text from AlarmActivity by id; others use the title and message
        // from the intent.
        if (id<=20){
            showNotification(context, AlarmActivity.getMessage(id), AlarmActivity.getTitleText(id));
        }else{
            showNotification(context, msg, title);
        }
    }
    private void launchAlarmUi(Context context, Intent intent){
        PowerManager.WakeLock wl = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP),
                        "AppName:tag");
        // The timeout releases the wake lock by itself after 10 000 ms.
        wl.acquire(10000);

        // SDK above P means Android 10 and later, which limit starting activities from the
        // background, so a notification is posted unless overlay permission is granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && !Settings.canDrawOverlays(context)){
            int id = intent.getIntExtra("id", -1);
            String title = intent.getStringExtra("title");
            String msg = intent.getStringExtra("msg");
            showAlarm(context, id, title, msg);
        }else{
            Intent alarmIntent=new Intent(context, AlarmActivity.class);
            // NEW_TASK is needed to start an activity from a receiver's context.
            alarmIntent.setFlags( Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK );
            alarmIntent.putExtra("id", intent.getIntExtra("id", -1));
            alarmIntent.putExtra("sound", intent.getIntExtra("sound", -1));
            alarmIntent.putExtra("title", intent.getStringExtra("title"));
            alarmIntent.putExtra("msg", intent.getStringExtra("msg"));
            context.startActivity(alarmIntent);
        }
    }
    private void showNotification(Context context, String msg, String title){
        String CHANNEL_ID = "impo_channel";// The id of the channel.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder notification = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.not_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_btn_alarm))
                .setStyle(new Notification.BigTextStyle()
                        .bigText(msg));
        // Notification channels exist from Android 8. Creating a channel whose id already exists
        // is accepted, so this can run for every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification.setChannelId(CHANNEL_ID);
            CharSequence name = "ایمپو";// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        Intent launchIntent = new Intent("android.intent.action.MAIN");
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.setComponent(new ComponentName(context, "ir.lorvavo.impo.MainActivity"));
        // Request code 0 and flags 0 make every notification share one activity PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);
        notification.setContentIntent(pendingIntent);
        notification.getNotification().flags = Notification.FLAG_AUTO_CANCEL;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // A random id from 0 to 999 keeps successive notifications from replacing each other
        // unless the number repeats.
        notificationManager.notify(new Random().nextInt(1000), notification.build());
    }

    /**
     * Queues the received {@link Intent} for the alarm service and shows the alarm, unless
     * today is one of the days listed in the "dayWeek" extra.
     */
    @Override
    public void onReceive(Context context, final Intent intent) {
        // Enqueued before the day check, so the background work runs even on days whose UI is
        // skipped.
        AlarmService.enqueueWork(context, intent);
        boolean launchAlarmUi = true;
        try {
            // An extra that is not a JSON array, or holds non-integers, throws JSONException; the
            // stack trace is printed and the UI still launches.
            JSONArray dayWeek = new JSONArray(intent.getStringExtra(("dayWeek")));
            for (int i = 0; i<dayWeek.length(); i++){
                Calendar calendar = Calendar.getInstance();
                int d = calendar.get(Calendar.DAY_OF_WEEK);
                // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so mapping 7 to 0 numbers Saturday
                // 0, Sunday 1 … Friday 6. Example: on a Saturday the list [0] suppresses the UI.
                if (d == 7) d = 0;
                if (d == dayWeek.getInt(i)){
                    launchAlarmUi = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (launchAlarmUi){
            launchAlarmUi(context, intent);
        }
    }
}
