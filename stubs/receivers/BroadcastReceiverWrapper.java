// Stand-in for a library's broadcast receiver that its owner registers and unregisters; it ignores
// what it receives.
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadcastReceiverWrapper extends BroadcastReceiver {
    public BroadcastReceiverWrapper(Object owner, int kind) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
