package app.pregnancy.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import kotlinx.coroutines.runBlocking

/** Runs the pregnancy widget's update for each widget id, and its deletion for removed ids. */
class PregnancyWidgetReceiver : AppWidgetProvider() {

    override fun onUpdate(context: Context, manager: AppWidgetManager, ids: IntArray) = runBlocking {
        ids.forEach { PregnancyWidget().update(context, it) }
    }

    override fun onDeleted(context: Context, ids: IntArray) = runBlocking {
        ids.forEach { PregnancyWidget().delete(context, it) }
    }
}
