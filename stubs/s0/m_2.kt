// Stand-in for Compose's slot-table helpers (under its short name): the provider-map key and the
// group flags; the stand-in's slot table holds no groups.
package s0

object m_2 {
    @JvmField
    val c = Any()

    fun f(groups: IntArray, address: Int) = false

    fun e(groups: IntArray, address: Int) = false
}
