package screen;

import android.app.Activity;

/** The alarm screen's window over the lock screen, from API 27. */
public final class WindowHelper {
    private WindowHelper() {
    }

    public static void showOverLockScreen(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void turnScreenOn(Activity activity) {
        activity.setTurnScreenOn(true);
    }
}
