// Part of the Glance stand-in: what a widget emits, recorded instead of drawn.
package p4

class Emitted(val kind: String, val modifier: v1.m_2, val attributes: Map<String, Any?>) {
    val children = mutableListOf<Emitted>()

    /** This node and all below it, depth first. */
    fun all(): List<Emitted> = listOf(this) + children.flatMap { it.all() }
}
