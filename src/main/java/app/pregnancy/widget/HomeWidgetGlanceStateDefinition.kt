/*
 * Gives every widget the same state: the private HomeWidgetPreferences preferences.
 */
package app.pregnancy.widget

import android.content.Context
import F1.GlanceStateDefinition
import java.io.File

/** Every widget's state is the HomeWidgetPreferences shared preferences. */
class HomeWidgetGlanceStateDefinition : GlanceStateDefinition {

    fun getState(context: Context) =
        HomeWidgetGlanceState(context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE))

    /**
     * This is Android's file for a preferences name, so fileKey HomeWidgetPreferences maps to
     * shared_prefs/HomeWidgetPreferences.xml under the data directory.
     */
    override fun getLocation(context: Context, fileKey: String) =
        File(context.applicationInfo.dataDir, "shared_prefs/$fileKey.xml")
}
