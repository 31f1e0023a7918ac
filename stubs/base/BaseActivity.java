// Stand-in for the Flutter engine's FlutterActivity: it creates the engine, lets the app configure
// it (by default through the app's plug-in registrant, as Flutter does) and attaches the activity.
package base;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        flutterEngine.attachToActivity(this);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** The point where an app configures its engine; registers the app's plug-ins. */
    public void configureFlutterEngine(FlutterEngine engine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class)
                    .invoke(null, engine);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Plug-in registrant failed", e);
        }
    }
}
