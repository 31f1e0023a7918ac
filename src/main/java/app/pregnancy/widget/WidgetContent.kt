/*
 * Supplies the widget body as a two-argument composable lambda. It reads `HomeWidgetGlanceState`
 * from the composition-local map and passes it to `PregnancyWidget.composeContent`. The map is
 * taken from `composer.F` if that is set. Otherwise `resolveLocalMap` looks for it: first in the
 * groups being written, then in the groups being read, and lastly in `composer.s`. Whatever map is
 * found is stored back in `composer.F`, so later lookups reuse it.
 */
package app.pregnancy.widget

import android.content.Context
import s0.N_2
import s0.P_2
import s0.k
import s0.l
import s0.m_2
import s0.s0_2

class WidgetContent(
    val widget: PregnancyWidget,
    val context: Context,
) : Function2<l, Int, Unit> {

    override fun invoke(composer: l, changed: Int) {
        // The body may be skipped only when the low two bits of `changed` equal 2 and
        // `composer.r()` allows it.
        if ((changed and 3) == 2 && composer.r()) {
            composer.C()
        } else {
            composer.H(-534706435)
            val local: P_2 = v1.i_2.c
            val localMap: N_2 = composer.F ?: resolveLocalMap(composer)
            val values = localMap as z0.e_2
            val value = values.get(local)
            // If the map has no entry for `local`, the default from `local.a` is used. The cast
            // throws if the resolved value is not a `HomeWidgetGlanceState`.
            val state = ((value ?: local.a) as s0_2).a(values) as HomeWidgetGlanceState
            composer.l(false)
            // `changed` is passed as 0, so `composeContent` decides whether to skip only from its
            // own comparison of `state`.
            widget.composeContent(context, state, composer, 0)
        }
    }

    // Finds the composition-local map of the nearest provider group (key 202),
    // first among the groups being inserted, then among the groups being read.
    private fun resolveLocalMap(composer: l): N_2 {
        var group: Int = composer.B.i
        val providerKey = m_2.c
        // The groups being written are searched only when both `composer.J` and `composer.E` are
        // set.
        if (composer.J && composer.E) {
            var current: Int = composer.D.v
            while (current > 0) {
                val writer = composer.D
                // Each group takes five ints. The first int is the group key, so `index * 5` reads
                // it.
                if (writer.b[writer.p(current) * 5] == 202) {
                    val keyWriter = composer.D
                    val address = keyWriter.p(current)
                    val objectKey: Any? = if (m_2.f(keyWriter.b, address)) {
                        val slots = keyWriter.c
                        val groups = keyWriter.b
                        val base = address * 5
                        val start = groups[base + 4]
                        // The slot offset comes from the top bits of the group's second int. For
                        // example, a value of 1 gives offset 1, so the object key is read from
                        // `slots[start + 1]`.
                        val slot = when (groups[base + 1] shr 30) {
                            0 -> 0
                            1, 2, 4 -> 1
                            3, 5, 6 -> 2
                            else -> 3
                        }
                        slots[slot + start]
                    } else {
                        null
                    }
                    if (objectKey == providerKey) {
                        val auxWriter = composer.D
                        val auxAddress = auxWriter.p(current)
                        // When this check fails, the map falls back to `k.a` instead of a slot
                        // value.
                        val aux: Any? = if (m_2.e(auxWriter.b, auxAddress)) {
                            val slots = auxWriter.c
                            val groups = auxWriter.b
                            val start = auxWriter.f(groups, auxAddress)
                            val slot = when (groups[auxAddress * 5 + 1] shr 29) {
                                0 -> 0
                                1, 2, 4 -> 1
                                3, 5, 6 -> 2
                                else -> 3
                            }
                            slots[slot + start]
                        } else {
                            k.a
                        }
                        val found = aux as N_2
                        composer.F = found
                        return found
                    }
                }
                val next = composer.D
                // `w` gives the parent of the current group, so the search climbs toward the root
                // until the index is no longer positive.
                current = next.w(next.b, current)
            }
        }
        // The groups being read are searched only when the reader holds at least one group.
        if (composer.B.c > 0) {
            while (group > 0) {
                val reader = composer.B
                val groups = reader.b
                val base = group * 5
                if (groups[base] == 202 && reader.j(groups, group) == providerKey) {
                    val providerUpdates = composer.t
                    // A pending provider update in `composer.t` for this group is used before the
                    // map stored in the group itself.
                    var found: N_2? = if (providerUpdates == null) null else providerUpdates.a.get(group) as N_2?
                    if (found == null) {
                        val dataReader = composer.B
                        found = dataReader.b(dataReader.b, group) as N_2
                    }
                    composer.F = found
                    return found
                }
                // The third int of a group gives the next group to check, and the loop stops once
                // it is not positive.
                group = composer.B.b[base + 2]
            }
        }
        // If no provider group matched, `composer.s` is used as the map.
        val found: N_2 = composer.s
        composer.F = found
        return found
    }
}
