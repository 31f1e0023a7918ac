package compat;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.VibrationEffect;

/** The alarm's calls that need API 26 or 27, kept apart from code that also runs below them. */
public final class AlarmCompat {
    public static final String CHANNEL_ID = "impo_channel";

    private AlarmCompat() {
    }

    /** One second at the default strength. */
    public static VibrationEffect createAlarmVibration() {
        return VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static void requestDismissKeyguard(KeyguardManager keyguardManager, Activity activity) {
        keyguardManager.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
        });
    }

    public static void applyChannelId(Notification.Builder builder) {
        builder.setChannelId(CHANNEL_ID);
    }

    /** The reminders' channel, shown to the user under the app's name. */
    public static NotificationChannel createChannel() {
        return new NotificationChannel(CHANNEL_ID, "ایمپو", NotificationManager.IMPORTANCE_HIGH);
    }
}
