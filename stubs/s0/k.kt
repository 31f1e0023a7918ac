// Stand-in for Compose's composer constants (under its short name): the empty slot.
package s0

object k {
    @JvmField
    val a = Any()
}
