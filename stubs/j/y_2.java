// Stand-in for an AppCompat host (under its short name) that holds the context (T) receivers are
// registered with.
package j;

import android.content.Context;

public class y_2 {
    public final Context T;

    public y_2(Context context) {
        this.T = context;
    }
}
