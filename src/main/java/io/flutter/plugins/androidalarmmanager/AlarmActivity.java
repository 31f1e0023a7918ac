/*
 * Shows a full-screen reminder when an alarm fires: onCreate vibrates for one second, lets the
 * window appear over the lock screen and turn the screen on, then reads id, sound, title and msg
 * from the launching intent's extras. Ids above 800 go to showOtherAlarm, which displays the
 * passed title and message; all others go to showAlarm, which picks background, icon, sound,
 * title, message and button text by id range through lookup helpers whose bounds must stay
 * aligned. The button's listener pauses playback and either finishes or sends the task back, and
 * in the latter case the sentToBackground flag makes the next onResume open MainActivity and close
 * this screen.
 */
package io.flutter.plugins.androidalarmmanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import ir.lorvavo.impo.R;

import java.util.Calendar;
import java.util.List;

public class AlarmActivity extends Activity {
    /**
     * Holds a player only once a sound is created; it stays null otherwise, which the click
     * listener and onDestroy both check before use.
     */
    MediaPlayer mediaPlayer;
    /**
     * Shared by both display paths; it only pauses the sound, leaving release of the player to
     * onDestroy.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PressClick(v);
            if (mediaPlayer != null && mediaPlayer.isPlaying())
                mediaPlayer.pause();

            // If this screen is its task's only activity, the whole task is moved to the back and
            // the flag is set so the next onResume replaces it with MainActivity; otherwise the
            // screen simply finishes.
            if (isOnlyActivityInTask()) {
                sentToBackground = true;
                moveTaskToBack(true);
            } else {
                finish();
            }
        }
    };
    /**
     * Read in onResume; it stays false until the button takes the moveTaskToBack branch.
     */
    boolean sentToBackground = false;

    /**
     * Plays the press_click animation once on the given view; startAnimation does not wait, so the
     * click handling continues at once.
     */
    public static void PressClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.press_click);
        view.startAnimation(animation);
    }

    /**
     * Each call builds a new Typeface from the asset path, so the same font file is loaded again
     * for every text view that uses it.
     */
    public static Typeface createTypeface(Context context, String address) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), address);
        return tf;
    }

    public static String getCurrentHour() {
        Calendar calendar = Calendar.getInstance();
        String hour;
        // Integer division detects single digits: hour 7 gives 7/10 = 0, so the result is 07,
        // while hour 14 gives 1 and stays 14. Both reads come from the same Calendar instance, so
        // they see the same time.
        if (calendar.get(Calendar.HOUR_OF_DAY) / 10 != 0) {
            hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
        } else {
            hour = "0" + calendar.get(Calendar.HOUR_OF_DAY);
        }
        return hour;
    }

    public static String getMessage(int id) {
        String msg = "";
        // Ranges are half-open and shared with the other lookups: below 25, then 25 to 124, 125 to
        // 224 and so on in steps of 100 up to 724. For example, id 130 fails the first two tests
        // and takes the third branch. Ids of 725 and above keep the empty string.
        if (id < 25) {
            msg = "ایمپویی عزیز نوشیدن آب کافی، مهم تر از چیزیه که فکرشو کنی!";
        } else if (id < 125) {
            msg = "دوست خوبم امروز قراره چه کتابی بخونی؟";
        } else if (id < 225) {
            msg = "ایمپویی عزیز وقتشه که داروهاتو بخوری";
        } else if (id < 325) {
            msg = "دوست خوبم امروز میوه خوردی؟";
        } else if (id < 425) {
            msg = "وقت ورزشه!";
        } else if (id < 525) {
            msg = "ایمپویی عزیز خواب به موقع و کافی رو دست کم نگیر";
        } else if (id < 625) {
            msg = "ایمپویی جان امروز چند ساعت با گوشیت وقت گذروندی؟";
        } else if (id < 725) {
            msg = "وقتشه که پد بهداشتیت رو عوض کنی";
        }
        return msg;
    }

    public static String getCurrentMinute() {
        Calendar calendar = Calendar.getInstance();
        String minute;
        // Same zero padding as getCurrentHour: minute 5 gives 05, minute 30 stays 30.
        if (calendar.get(Calendar.MINUTE) / 10 != 0) {
            minute = calendar.get(Calendar.MINUTE) + "";
        } else {
            minute = "0" + calendar.get(Calendar.MINUTE);
        }
        return minute;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);

        Vibrator v;
        // Vibrates for 1000 ms; VibrationEffect exists only from API 26, so older devices use the
        // millisecond overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(1000);
        }

        // From API 27 the activity itself can show over the lock screen and wake the display, and
        // requestDismissKeyguard asks to remove the keyguard with no callback. Older versions get
        // the same effect through window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);

            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            keyguardManager.requestDismissKeyguard(this, null);
        } else {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }


        // The defaults of -1 and empty strings apply only when the intent has no extras at all. If
        // extras exist but a key is missing, getInt gives 0 and getString gives null, so an id of
        // 0 falls in the first range.
        Bundle bundle = getIntent().getExtras();
        int alarmId = -1, sound = -1;
        String title = "", msg = "";
        if (bundle != null) {
            alarmId = bundle.getInt("id");
            sound = bundle.getInt("sound");
            title = bundle.getString("title");
            msg = bundle.getString("msg");
        }

        // Ids up to 800 use the built-in texts. Ids 725 to 800 reach the helpers' final else
        // branches: id 750 gets back_reminder_sleep, ic_alarm_ac, sound_other and an empty heading
        // and message. Id -1 lands in the first range.
        if (alarmId > 800) {
            showOtherAlarm(alarmId, title, msg);
        } else {
            showAlarm(alarmId, sound, title);
        }
    }

    /**
     * isPlay carries the sound extra, and only the value 1 starts playback, so a missing extra (-1
     * or 0) leaves the alarm with vibration only.
     */
    private void showAlarm(int alarmId, int isPlay, String title) {
        findViewById(R.id.RelBaseAlarmActivity).setBackgroundResource(getBackgroundRes(alarmId));
        ((ImageView) findViewById(R.id.imgHeadAlarm)).setImageResource(getIconRes(alarmId));

        if (isPlay == 1) {
            try {
                // If creating or starting the player throws, the stack trace is printed and the
                // screen is still filled in, only without sound.
                mediaPlayer = MediaPlayer.create(this, getSoundRes(alarmId));
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        ((TextView) findViewById(R.id.txtTitleAlarm)).setText(getTitleText(alarmId));
        ((TextView) findViewById(R.id.txtTitleAlarm)).setTypeface(createTypeface(this, "fonts/yekan_extra_bold.ttf"));

        ((TextView) findViewById(R.id.txtTimeAlarm)).setText(getCurrentHour() + ":" + getCurrentMinute());
        ((TextView) findViewById(R.id.txtTimeAlarm)).setTypeface(createTypeface(this, "fonts/yekan_medium.ttf"));

        ((TextView) findViewById(R.id.txtDesAlarm)).setText(title + "\n" + getMessage(alarmId));
        ((TextView) findViewById(R.id.txtDesAlarm)).setTypeface(createTypeface(this, "fonts/yekan_medium.ttf"));

        ((TextView) findViewById(R.id.btnSeeAlarm)).setText(getButtonText(alarmId));
        ((TextView) findViewById(R.id.btnSeeAlarm)).setTypeface(createTypeface(this, "fonts/yekan_bold.ttf"));

        findViewById(R.id.btnSeeAlarm).setOnClickListener(clickListener);
    }

    /**
     * Unlike showAlarm, the sound here plays whatever the sound extra says, the icon and button
     * text are not set, and the heading and description come straight from the extras.
     */
    private void showOtherAlarm(int alarmId, String title, String msg) {
        findViewById(R.id.RelBaseAlarmActivity).setBackgroundResource(R.drawable.back_alarm_activity);

        try {
            // A resource id lies above every id range, so this resolves to sound_other
            mediaPlayer = MediaPlayer.create(this, getSoundRes(R.raw.sound_other));
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((TextView) findViewById(R.id.txtTitleAlarm)).setText(title);
        ((TextView) findViewById(R.id.txtTitleAlarm)).setTypeface(createTypeface(this, "fonts/yekan_extra_bold.ttf"));

        ((TextView) findViewById(R.id.txtTimeAlarm)).setText(getCurrentHour() + ":" + getCurrentMinute());
        ((TextView) findViewById(R.id.txtTimeAlarm)).setTypeface(createTypeface(this, "fonts/yekan_medium.ttf"));

        ((TextView) findViewById(R.id.txtDesAlarm)).setText(msg);
        ((TextView) findViewById(R.id.txtDesAlarm)).setTypeface(createTypeface(this, "fonts/yekan_medium.ttf"));

        findViewById(R.id.btnSeeAlarm).setOnClickListener(clickListener);
    }

    /**
     * Uses the same range bounds as getIconRes, getSoundRes, getButtonText, getTitleText and
     * getMessage. Changing one range means changing all six to keep a reminder's pieces matched.
     */
    private int getBackgroundRes(int id) {
        if (id < 25) {
            return R.drawable.back_reminder_water;
        } else if (id < 125) {
            return R.drawable.back_reminder_study;
        } else if (id < 225) {
            return R.drawable.back_reminder_drug;
        } else if (id < 325) {
            return R.drawable.back_reminder_fruit;
        } else if (id < 425) {
            return R.drawable.back_reminder_sport;
        } else if (id < 525) {
            return R.drawable.back_reminder_sleep;
        } else if (id < 625) {
            return R.drawable.back_reminder_mobile;
        } else if (id < 725) {
            return R.drawable.back_reminder_pad;
        } else {
            return R.drawable.back_reminder_sleep;
        }
    }

    private int getIconRes(int id) {
        if (id < 25) {
            return R.drawable.ic_reminder_water;
        } else if (id < 125) {
            return R.drawable.ic_reminder_study;
        } else if (id < 225) {
            return R.drawable.ic_reminder_drug;
        } else if (id < 325) {
            return R.drawable.ic_reminder_fruit;
        } else if (id < 425) {
            return R.drawable.ic_reminder_sport;
        } else if (id < 525) {
            return R.drawable.ic_reminder_sleep;
        } else if (id < 625) {
            return R.drawable.ic_reminder_mobile;
        } else if (id < 725) {
            return R.drawable.ic_reminder_pad;
        } else {
            return R.drawable.ic_alarm_ac;
        }
    }

    private int getSoundRes(int id) {
        if (id < 25) {
            return R.raw.sound_water;
        } else if (id < 125) {
            return R.raw.sound_study;
        } else if (id < 225) {
            return R.raw.sound_drug;
        } else if (id < 325) {
            return R.raw.sound_fruit;
        } else if (id < 425) {
            return R.raw.sound_sport;
        } else if (id < 525) {
            return R.raw.sound_sleep;
        } else if (id < 625) {
            // The 525 to 624 range shares sound_other with the fallback branch instead of having a
            // sound of its own.
            return R.raw.sound_other;
        } else if (id < 725) {
            return R.raw.sound_pad;
        } else {
            return R.raw.sound_other;
        }
    }

    /**
     * Several ranges share one text. The final else covers ids of 725 and above, and negative ids
     * fall into the first branch.
     */
    private String getButtonText(int id) {
        if (id < 25) {
            return "ممنون از یادآوریت";
        } else if (id < 125) {
            return "این کتاب من کجاس؟";
        } else if (id < 225) {
            return "ممنون از یادآوریت";
        } else if (id < 325) {
            return "ممنون از یادآوریت";
        } else if (id < 425) {
            return "لباس ورزشی منو ندیدی؟";
        } else if (id < 525) {
            return "رفتم بخوابم!";
        } else if (id < 625) {
            return "حواسم هست";
        } else if (id < 725) {
            return "باشه حواسم هست";
        } else {
            return "ممنون از یادآوریت";
        }
    }

    /**
     * Ids of 725 and above get an empty string, so those alarms show a blank heading in showAlarm.
     */
    public static String getTitleText(int id) {
        if (id < 25) {
            return "یادآور نوشیدن آب";
        } else if (id < 125) {
            return "یادآور مطالعه";
        } else if (id < 225) {
            return "یادآور دارو";
        } else if (id < 325) {
            return "یادآور میوه";
        } else if (id < 425) {
            return "یادآور ورزش";
        } else if (id < 525) {
            return "یادآور خواب";
        } else if (id < 625) {
            return "یادآور استفاده از موبایل";
        } else if (id < 725) {
            return "یادآور تعویض پد بهداشتی";
        } else {
            return "";
        }
    }

    /**
     * Asks for up to 20 running tasks but looks only at the first, taking it as the current one,
     * and is true when that task holds exactly one activity. get(0) requires the list to hold at
     * least one task.
     */
    private boolean isOnlyActivityInTask() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(20);
        return (taskList.get(0).numActivities == 1) ? true : false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set only by the button's moveTaskToBack branch, so the resume right after onCreate skips
        // this. When the user later returns to the task, MainActivity is started and this screen
        // finishes.
        if (sentToBackground) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // The target is named by a class-name string, so a renamed or moved MainActivity shows
            // up only as a failure at run time.
            intent.setComponent(new ComponentName(this, "ir.lorvavo.impo.MainActivity"));
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released with the screen, so its native resources end with it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
