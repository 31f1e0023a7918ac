/*
 * Shows the full-screen alarm screen: it vibrates, wakes the display over the lock screen, and
 * fills the views from the launch extras. The int id picks the presentation: ids up to 800 use the
 * built-in reminder bands of getTitleForId, getMessage, getSoundResource and the matching
 * drawables, while larger ids show the caller's own title and msg. MyAlarmReceiver also calls the
 * static text helpers for its notifications. The MediaPlayer made in onCreate is released in
 * onDestroy, and onResume sends the user to the main activity when returnToMain is set.
 */
package dev.sytetia.plus.androidalarmmanager;

import compat.AlarmCompat;

import alarm.scheduler.ViewClickHandler;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import screen.WindowHelper;

import ir.lorvavo.impo.R;

import java.util.Calendar;

public class AlarmActivity extends Activity {
    /**
     * Null until a sound starts in onCreate, and stays null if creation fails; onDestroy checks
     * for that.
     */
    public MediaPlayer mediaPlayer;
    public final ViewClickHandler clickListener = new ViewClickHandler(this, 0);
    /**
     * Read on each onResume; when true, the screen hands off to the main activity and closes.
     */
    public boolean returnToMain = false;


    /**
     * Plays the press_click animation on the given view, loading it from the view's own context.
     */
    public static void PressClick(View mView) {
        mView.startAnimation(AnimationUtils.loadAnimation(mView.getContext(), R.anim.press_click));
    }

    /**
     * Returns the current hour of day as two digits: an hour below 10 has a zero quotient and gets
     * a leading zero, so 7 gives "07" and 14 gives "14".
     */
    public static String getCurrentHour() {
        String hour = "";
        Calendar c = Calendar.getInstance();
        if ((c.get(Calendar.HOUR_OF_DAY) / 10) != 0)
            hour = hour + c.get(Calendar.HOUR_OF_DAY);
        else
            hour = hour + "0" + c.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    /**
     * Applies the same zero padding as getCurrentHour to the minute, so 5 gives 05 and 42 gives
     * 42; each call reads its own Calendar instance.
     */
    public static String getCurrentMinute() {
        String minute = "";
        Calendar c = Calendar.getInstance();
        if ((c.get(Calendar.MINUTE) / 10) != 0)
            minute = minute + c.get(Calendar.MINUTE);
        else
            minute = minute + "0" + c.get(Calendar.MINUTE);
        return minute;
    }

    /**
     * Maps an alarm id to a built-in title by range: below 25 is the first band, then one band per
     * 100 ids up to 724, and 725 or more gives an empty string. Negative ids, such as the -1
     * default, fall in the first band; for example, 130 fails the first two tests and matches id <
     * 225, the third band.
     */
    public static String getTitleForId(int id) {
        if (id < 25)
            return "یادآور نوشیدن آب";
        else if (id < 125)
            return "یادآور مطالعه";
        else if (id < 225)
            return "یادآور دارو";
        else if (id < 325)
            return "یادآور میوه";
        else if (id < 425)
            return "یادآور ورزش";
        else if (id < 525)
            return "یادآور خواب";
        else if (id < 625)
            return "یادآور استفاده از موبایل";
        else if (id < 725)
            return "\u06cc\u0627\u062f\u0622\u0648\u0631 \u062a\u0639\u0648\u06cc\u0636 \u067e\u062f \u0628\u0647\u062f\u0627\u0634\u062a\u06cc";
        else
            return "";
    }

    /**
     * Uses the same id bands as getTitleForId for the message body, so title and message stay
     * paired; ids from 725 upward return an empty string.
     */
    public static String getMessage(int id) {
        if (id < 25)
            return "\u0627\u06cc\u0645\u067e\u0648\u06cc\u06cc \u0639\u0632\u06cc\u0632 \u0646\u0648\u0634\u06cc\u062f\u0646 \u0622\u0628 \u06a9\u0627\u0641\u06cc\u060c \u0645\u0647\u0645 \u062a\u0631 \u0627\u0632 \u0686\u06cc\u0632\u06cc\u0647 \u06a9\u0647 \u0641\u06a9\u0631\u0634\u0648 \u06a9\u0646\u06cc!";
        else if (id < 125)
            return "دوست خوبم امشب قراره چه کتابی بخونی؟";
        else if (id < 225)
            return "ایمپویی عزیز وقتشه که داروهاتو بخوری";
        else if (id < 325)
            return "دوست خوبم امروز میوه خوردی؟";
        else if (id < 425)
            return "وقت ورزشه!";
        else if (id < 525)
            return "ایمپویی عزیز خواب به موقع و کافی رو دست کم نگیر";
        else if (id < 625)
            return "\u0627\u06cc\u0645\u067e\u0648\u06cc\u06cc \u062c\u0627\u0646 \u0627\u0645\u0631\u0648\u0632 \u0686\u0646\u062f \u0633\u0627\u0639\u062a \u0628\u0627 \u06af\u0648\u0634\u06cc\u062a \u0648\u0642\u062a \u06af\u0630\u0631\u0648\u0646\u062f\u06cc\u061f";
        else if (id < 725)
            return "وقتشه که پد بهداشتیت رو عوض کنی";

        return "";
    }

    /**
     * Picks the raw sound for the same id bands; the 525 to 624 band and every id from 725 up
     * share sound_other, so no id is left without a sound.
     */
    public static int getSoundResource(int id) {
        if (id < 25)
            return R.raw.sound_water;
        else if (id < 125)
            return R.raw.sound_study;
        else if (id < 225)
            return R.raw.sound_drug;
        else if (id < 325)
            return R.raw.sound_fruit;
        else if (id < 425)
            return R.raw.sound_sport;
        else if (id < 525)
            return R.raw.sound_sleep;
        else if (id < 625)
            return R.raw.sound_other;
        else if (id < 725)
            return R.raw.sound_pad;
        else
            return R.raw.sound_other;
    }

    /**
     * setContentView must run first, since every findViewById below looks up views in that layout.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);

        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Android 8.0 and later use the helper's vibration; older releases get a plain 1000 ms
        // vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            vibrator.vibrate(AlarmCompat.createAlarmVibration());
        else
            vibrator.vibrate(1000);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            WindowHelper.showOverLockScreen(this);
            WindowHelper.turnScreenOn(this);
            KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            AlarmCompat.requestDismissKeyguard(mKeyGuardManager, this);
        } else {
            // Before Android 8.1, showing over the lock screen, turning the screen on and
            // dismissing the keyguard are requested through window flags.
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        String msg = "";
        String title = "";
        // These defaults apply when there are no extras: id -1 falls in the first built-in band
        // and sound -1 plays nothing. With extras present, Bundle.getInt yields 0 for a missing
        // key.
        int id = -1, sound = -1;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            sound = bundle.getInt("sound");
            title = bundle.getString("title");
            msg = bundle.getString("msg");
        }
        // Ids up to 800 use the built-in presentation; ids 725 to 800 fall past every band, so
        // they get the sleep background, the generic alarm icon, and empty built-in title and
        // message. Ids above 800 show the caller's title and msg instead.
        if (id <= 800) {
            findViewById(R.id.RelBaseAlarmActivity).setBackgroundResource(
                    id < 25 ? R.drawable.back_reminder_water :
                            id < 125 ? R.drawable.back_reminder_study :
                                    id < 225 ? R.drawable.back_reminder_drug :
                                            id < 325 ? R.drawable.back_reminder_fruit :
                                                    id < 425 ? R.drawable.back_reminder_sport :
                                                            id < 525 ? R.drawable.back_reminder_sleep :
                                                                    id < 625 ? R.drawable.back_reminder_mobile :
                                                                            id < 725 ? R.drawable.back_reminder_pad : R.drawable.back_reminder_sleep
            );

            ImageView img = findViewById(R.id.imgHeadAlarm);
            img.setImageResource(
                    id < 25 ? R.drawable.ic_reminder_water :
                            id < 125 ? R.drawable.ic_reminder_study :
                                    id < 225 ? R.drawable.ic_reminder_drug :
                                            id < 325 ? R.drawable.ic_reminder_fruit :
                                                    id < 425 ? R.drawable.ic_reminder_sport :
                                                            id < 525 ? R.drawable.ic_reminder_sleep :
                                                                    id < 625 ? R.drawable.ic_reminder_mobile :
                                                                            id < 725 ? R.drawable.ic_reminder_pad : R.drawable.ic_alarm_ac
            );


            // SET SOUND
            if (sound == 1) {
                // Sound plays only when the sound extra is exactly 1. MediaPlayer.create returns
                // null when the resource can't be prepared, so start() would then throw; the catch
                // keeps the screen running with mediaPlayer left null.
                try {
                    mediaPlayer = MediaPlayer.create(this, getSoundResource(id));
                    mediaPlayer.start();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            ((TextView) findViewById(R.id.txtTitleAlarm)).setText(getTitleForId(id));
            ((TextView) findViewById(R.id.txtTitleAlarm))
                    .setTypeface(Typeface.createFromAsset(getAssets(), "fonts/YekanBakhFaNum-Bold.ttf"));
            ((TextView) findViewById(R.id.txtTimeAlarm)).setText(getCurrentHour() + ":" + getCurrentMinute());
            ((TextView) findViewById(R.id.txtTimeAlarm))
                    .setTypeface(Typeface.createFromAsset(getAssets(), "fonts/YekanBakhFaNum-Regular.ttf"));
            ((TextView) findViewById(R.id.txtDesAlarm)).setText(title + "\n" + getMessage(id));
            ((TextView) findViewById(R.id.txtDesAlarm))
                    .setTypeface(Typeface.createFromAsset(getAssets(), "fonts/YekanBakhFaNum-Regular.ttf"));


            ((TextView) findViewById(R.id.btnSeeAlarm)).setText(
                    id < 25 ? "ممنون از یادآوریت" :
                            id < 125 ? "این کتاب من کجاس؟" :
                                    id < 325 ? "ممنون از یادآوریت" :
                                            id < 425 ? "لباس ورزشی منو ندیدی؟" :
                                                    id < 525 ? "رفتم بخوابم!" :
                                                            id < 625 ? "حواسم هست" :
                                                                    id < 725 ? "باشه حواسم هست" : "ممنون از یادآوریت"
            );
            ((TextView) findViewById(R.id.btnSeeAlarm))
                    .setTypeface(Typeface.createFromAsset(getAssets(), "fonts/YekanBakhFaNum-SemiBold.ttf"));
            (findViewById(R.id.btnSeeAlarm)).setOnClickListener(clickListener);
        } else {
            // Custom alarms use the generic alarm background and show the extras' title and msg as
            // given, with no built-in text.
            findViewById(R.id.RelBaseAlarmActivity).setBackgroundResource(R.drawable.back_alarm_activity);

            // Here a sound is started without checking the sound extra; any failure is only
            // printed, leaving mediaPlayer null.
            try {
                mediaPlayer = MediaPlayer.create(this, getSoundResource(R.raw.sound_other));
                mediaPlayer.start();
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            ((TextView) findViewById(R.id.txtTitleAlarm)).setText(title);
            ((TextView) findViewById(R.id.txtTitleAlarm))
                    .setTypeface(Typeface.createFromAsset(getAssets(), "fonts/YekanBakhFaNum-Bold.ttf"));
            ((TextView) findViewById(R.id.txtTimeAlarm)).setText(getCurrentHour() + ":" + getCurrentMinute());
            ((TextView) findViewById(R.id.txtTimeAlarm))
                    .setTypeface(Typeface.createFromAsset(getAssets(), "fonts/YekanBakhFaNum-Regular.ttf"));
            ((TextView) findViewById(R.id.txtDesAlarm)).setText(msg);
            ((TextView) findViewById(R.id.txtDesAlarm))
                    .setTypeface(Typeface.createFromAsset(getAssets(), "fonts/YekanBakhFaNum-Regular.ttf"));
            (findViewById(R.id.btnSeeAlarm)).setOnClickListener(clickListener);
        }
    }


    @Override
    public final void onResume() {
        super.onResume();

        // When returnToMain is set, each resume launches the main activity by class name within
        // this app's package and finishes this one, so it does not stay behind.
        if (returnToMain) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(this, "ir.lorvavo.impo.MainActivity"));
            startActivity(intent);
            this.finish();
        }
    }

    @Override
    public final void onDestroy() {
        // The player is released with the screen, so its sound and native resources end with it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

}
