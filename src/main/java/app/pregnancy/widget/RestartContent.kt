package app.pregnancy.widget

import android.content.Context
import s0.l

/** Recomposes the widget's content with the arguments of the composition it restarts. */
class RestartContent(
    val widget: PregnancyWidget,
    val context: Context,
    val state: HomeWidgetGlanceState,
    val changed: Int,
) : Function2<l, Int, Unit> {

    override fun invoke(composer: l, ignored: Int) {
        widget.composeContent(context, state, composer, changed or 1)
    }
}
