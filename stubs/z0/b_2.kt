// Stand-in for Compose's composable lambda (under its short name).
package z0

import s0.l

class b_2(val key: Int, val tracked: Boolean, val block: (l, Int) -> Unit) : (l, Int) -> Unit {
    override fun invoke(composer: l, changed: Int) = block(composer, changed)
}
