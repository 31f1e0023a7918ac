package app.pregnancy.widget

import android.content.SharedPreferences

/** The widget's state: the preferences that the Dart side writes the widget data to. */
class HomeWidgetGlanceState(val preferences: SharedPreferences)
