package app.ui.compose

import kotlin.coroutines.Continuation
import s0.l

/** A widget's deletion: what it showed is dropped. */
class I_2(val glanceId: x1.c_2, val completion: Continuation<Unit>?) : suspend () -> Unit {

    override suspend fun invoke() {
        l.rendered.remove(glanceId.a)
    }
}
