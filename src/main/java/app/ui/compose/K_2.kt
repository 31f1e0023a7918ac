package app.ui.compose

import android.content.Context
import app.pregnancy.widget.HomeWidgetGlanceStateDefinition
import app.pregnancy.widget.PregnancyWidget
import kotlin.coroutines.Continuation
import s0.l

/** The pregnancy widget's update: runs its content for the widget id with the stored state. */
class K_2(
    val widget: PregnancyWidget,
    val context: Context,
    val completion: Continuation<Unit>?,
    val glanceId: x1.c_2,
) : suspend () -> Unit {

    override suspend fun invoke() {
        l.current.set(l(glanceId.a, HomeWidgetGlanceStateDefinition().getState(context)))
        try {
            widget.provideGlance(context)
        } finally {
            l.current.remove()
        }
    }
}
