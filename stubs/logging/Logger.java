// Stand-in for the attribution SDK's logger: writes to the platform log.
package logging;

import android.util.Log;

import kotlin.Pair;

public class Logger {
    public void info(String tag, String message, Pair<?, ?>[] data) {
        Log.i(tag, message + (data.length == 0 ? "" : " " + java.util.Arrays.toString(data)));
    }

    public void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
