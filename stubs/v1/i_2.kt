// Stand-in for Glance's locals (under its short name): c is the widget's state, none by default.
package v1

object i_2 {
    @JvmField
    val c = s0.P_2(s0.s0_2(null))
}
