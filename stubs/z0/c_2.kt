// Stand-in for Compose's remembered composable lambda (under its short name).
package z0

import s0.l

object c_2 {
    fun c(key: Int, block: (l, Int) -> Unit, composer: l): (l, Int) -> Unit = b_2(key, true, block)
}
