// Stand-in for a library's broadcast receiver: it keeps its owner and kind, so the owner can register
// and unregister it, and ignores what it receives.
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadcastReceiverWrapper extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public BroadcastReceiverWrapper(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
