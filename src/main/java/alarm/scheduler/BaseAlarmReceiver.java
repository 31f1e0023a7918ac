/*
 * Adds nothing to BroadcastReceiver; concrete subclasses must implement onReceive.
 */
package alarm.scheduler;

import android.content.BroadcastReceiver;

public abstract class BaseAlarmReceiver extends BroadcastReceiver {}
