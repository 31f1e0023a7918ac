// Stand-in for Glance's default error handling (under its short name).
package app.ui.compose

class x0_2 {
    companion object {
        @JvmField
        val a = x0_2()
    }
}
