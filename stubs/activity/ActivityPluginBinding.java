// Stand-in for the Flutter engine's ActivityPluginBinding.
package activity;

import android.app.Activity;

/**
 * Only the activity is kept; Flutter's ActivityPluginBinding is an interface that also offers the
 * lifecycle and the result listeners.
 */
public final class ActivityPluginBinding {
    private final Activity activity;

    public ActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
