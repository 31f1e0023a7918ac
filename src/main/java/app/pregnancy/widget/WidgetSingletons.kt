package app.pregnancy.widget

import s0.l

object WidgetSingletons {
    /** Shown to a subscriber who is not pregnant. */
    @JvmField
    val notPregnantContent: (l, Int) -> Unit = { composer, _ -> p4.h_2.Text("بارداری ثبت نشده است", composer) }
}
