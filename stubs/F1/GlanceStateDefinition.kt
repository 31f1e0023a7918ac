// Stand-in for Glance's state definition: where a widget's state is kept.
package F1

import android.content.Context
import java.io.File

interface GlanceStateDefinition {
    fun getLocation(context: Context, fileKey: String): File
}
