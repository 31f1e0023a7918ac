// Stand-in for Glance's trace writer (under its short name): opens an async trace section.
package app.ui.compose

import android.os.Trace

class B0_2 {
    fun a(sectionName: String, cookie: Int) = Trace.beginAsyncSection(sectionName, cookie)

    companion object {
        @JvmField
        val a = B0_2()
    }
}
