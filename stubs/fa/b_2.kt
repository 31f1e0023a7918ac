// Stand-in for Glance's widget-name helper (under its short name): a widget's state key.
package fa

object b_2 {
    fun i(appWidgetId: Int) = "appWidget-$appWidgetId"
}
