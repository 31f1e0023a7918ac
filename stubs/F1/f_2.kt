// Stand-in for Glance's state store (under its short name): deletes a widget's kept state.
package F1

import android.content.Context

class f_2 {
    fun a(context: Context, definition: GlanceStateDefinition, fileKey: String) {
        definition.getLocation(context, fileKey).delete()
    }

    companion object {
        @JvmField
        val a = f_2()
    }
}
