// Stand-in for Glance's start-activity action (under its short name): opens the app's main screen.
package w1

import android.content.Context
import android.content.Intent

class g_2(val parameters: List<d_2>) {
    fun run(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        parameters.forEach { intent.putExtra(it.key, it.value?.toString()) }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
