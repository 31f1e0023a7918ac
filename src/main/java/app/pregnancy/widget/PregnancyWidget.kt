/*
 * Shows a home-screen widget built from pregnancy details kept as a JSON string in the widget's
 * preferences. `update` and `delete` turn the app widget id into a glance id with `x1.c_2` and
 * pass a job for it to `dispatcher`. `provideGlance` hands a `WidgetContent` lambda to `p4.h_2.C`.
 * That lambda resolves the widget state and calls `composeContent`. `composeContent` parses the
 * stored JSON and draws one of three layouts from the subscription and pregnancy flags. It then
 * registers a `RestartContent` so the composer can run it again with the same arguments.
 */
package app.pregnancy.widget

import android.content.Context
import android.os.Build
import android.util.Log
import E1.s_2
import E1.t_2
import app.ui.compose.A0_2
import app.ui.compose.B0_2
import app.ui.compose.I_2
import app.ui.compose.K_2
import app.ui.compose.x0_2
import app.ui.compose.z_2
import com.google.android.gms.internal.measurement.K1_2
import ir.lorvavo.impo.R
import java.util.concurrent.CancellationException
import model.PregnancyData
import org.json.JSONObject
import s0.l
import v1.m_2

class PregnancyWidget {

    val dispatcher: s_2 = t_2.a

    val errorHandler: x0_2 = x0_2.a

    suspend fun update(context: Context, appWidgetId: Int) {
        // The trace section is started only on API level Q or newer, and only while the `A0_2.a`
        // flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && A0_2.a.get()) {
            B0_2.a.a("GlanceAppWidget::update", 0)
        }
        val glanceId = x1.c_2(appWidgetId)
        dispatcher.a(K_2(this, context, null, glanceId))
    }

    suspend fun delete(context: Context, appWidgetId: Int) {
        dispatcher.a(I_2(x1.c_2(appWidgetId), null))
        try {
            // the deletion callback does nothing for this widget
        } catch (exception: CancellationException) {
        } catch (exception: Throwable) {
            Log.e("GlanceAppWidget", "Error in user-provided deletion callback", exception)
        } finally {
            // Being in finally, this call with the state definition and appWidgetId always runs
            // once the deletion has been dispatched.
            F1.f_2.a.a(context, HomeWidgetGlanceStateDefinition(), fa.b_2.i(appWidgetId))
        }
    }

    suspend fun provideGlance(context: Context) {
        p4.h_2.C(z0.b_2(140779050, true, WidgetContent(this, context)))
    }

    fun composeContent(
        context: Context,
        state: HomeWidgetGlanceState,
        composer: l,
        changed: Int
    ) {
        // Each branch below opens its own group with a distinct key through `composer.G` and
        // closes it with `composer.l(false)`, so the three layouts never share slot state.
        composer.I(-2072006866)
        // The change bits come from comparing `state`: 32 if it differs from the last call, 16 if
        // not. For example, with `changed` 0 and an unchanged state, `dirty` is 16 and 16 and 17
        // is 16, so the body may be skipped. With a new state, `dirty` is 32 and 32 and 17 is 0,
        // so the body always runs.
        val dirty = changed or (if (composer.e(state)) 32 else 16)
        if ((dirty and 17) == 16 && composer.r()) {
            composer.C()
        } else {

            // A missing or null preference falls back to "{}", so every field below takes its
            // default. Text that is not valid JSON makes the `JSONObject` constructor throw.
            val prefs = state.preferences.getString("pregnancy", "{}") ?: "{}"
            val jsonObject = JSONObject(prefs)

            val pregnancyData = PregnancyData(
                title = jsonObject.optString("title", "N/A"),
                description = jsonObject.optString("description", "N/A"),
                pregnancyWeekName = jsonObject.optString("weekName", "N/A"),
                pregnancyWeek = jsonObject.optInt("weekNumber", 0),
                pregnancyDayName = jsonObject.optString("dayName", "N/A"),
                pregnancyDayNumber = jsonObject.optInt("dayNumber", 0),
                pregnancyDateFormat = jsonObject.optString("dateString", "N/A"),
                articleThumbnail = jsonObject.optString("imageUrl", ""),
                isPregnant = jsonObject.optBoolean("isPregnant", false),
                hasSubscription = jsonObject.optBoolean("hasSubscription", false)
            )
            val glanceModifier = m_2.a
            // Subscription is checked first, so a user without one sees the lock image even when
            // `isPregnant` is true.
            if (!pregnancyData.hasSubscription) {
                composer.G(1480785634)

                val painter = v1.a_2(R.drawable.pregnancy_lock)
                val fullSize = p4.f_2.k(glanceModifier)
                val action = w1.g_2(M.i_2.r(*arrayOf<w1.d_2>()))
                p4.h_2.a(
                    painter,
                    "Subscription",
                    fullSize.d(w1.b_2(action)),
                    1,
                    composer,
                    48,
                    16
                )
                composer.l(false)
            } else if (!pregnancyData.isPregnant) {
                composer.G(1481166314)

                val background = p4.f_2.k(glanceModifier).d(v1.b_2(H1.f_2(aa.a_2.b(4294967295L))))
                val rounded = background.d(z_2(H1.a_2(22)))
                val action = w1.g_2(M.i_2.r(*arrayOf<w1.d_2>()))
                K1_2.a(
                    rounded.d(w1.b_2(action)),
                    null,
                    WidgetSingletons.notPregnantContent,
                    composer,
                    384
                )

                composer.l(false)
            } else {
                // Subscribed and pregnant: the parsed data is wrapped in a `PregnancyContent`
                // lambda and shown on the widget background drawable.
                composer.G(1482162127)
                val rounded = p4.f_2.k(glanceModifier).d(z_2(H1.a_2(22)))
                val background = rounded.d(v1.c_2(v1.a_2(R.drawable.widget_background)))
                val action = w1.g_2(M.i_2.r(*arrayOf<w1.d_2>()))
                K1_2.a(
                    background.d(w1.b_2(action)),
                    null,
                    z0.c_2.c(-809620944, PregnancyContent(pregnancyData, 2), composer),
                    composer,
                    384
                )
                composer.l(false)
            }
        }
        // `composer.m()` can return null, and then no restart lambda is stored.
        val scope = composer.m()
        if (scope != null) {
            scope.d = RestartContent(this, context, state, changed)
        }
    }
}
