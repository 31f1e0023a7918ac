// Stand-in for Glance's tracing switch (under its short name).
package app.ui.compose

import java.util.concurrent.atomic.AtomicBoolean

object A0_2 {
    @JvmField
    val a = AtomicBoolean(false)
}
