// Stand-in for Compose's composer (under its short name). It keeps no slot table: groups are not
// stored, nothing is skipped, and what the widget emits is recorded as a tree under root. Its root
// composition-local map gives the widget its state.
package s0

import java.util.concurrent.ConcurrentHashMap

class l(val widgetId: Int, state: Any?) {
    class SlotReader {
        @JvmField val i = 0
        @JvmField val c = 0
        @JvmField val b = IntArray(0)

        fun j(groups: IntArray, group: Int): Any? = null

        fun b(groups: IntArray, group: Int): Any? = null
    }

    class SlotWriter {
        @JvmField val v = 0
        @JvmField val b = IntArray(0)
        @JvmField val c = arrayOfNulls<Any?>(0)

        fun p(index: Int) = index

        fun f(groups: IntArray, address: Int) = 0

        fun w(groups: IntArray, index: Int) = 0
    }

    class ProviderUpdates {
        @JvmField val a = HashMap<Int, Any?>()
    }

    class RestartScope {
        @JvmField var d: ((l, Int) -> Unit)? = null
    }

    @JvmField var F: N_2? = null
    @JvmField val s: N_2 = z0.e_2().apply { put(v1.i_2.c, s0_2(state)) }
    @JvmField val B = SlotReader()
    @JvmField val D = SlotWriter()
    @JvmField var J = false
    @JvmField var E = false
    @JvmField var t: ProviderUpdates? = null

    val root = p4.Emitted("Root", v1.m_2.a, emptyMap())
    private val open = ArrayDeque(listOf(root))
    private val seen = HashSet<Any?>()

    fun emit(node: p4.Emitted) {
        open.last().children.add(node)
    }

    /** Emits the node and records what block emits as its children. */
    fun inside(node: p4.Emitted, block: () -> Unit) {
        emit(node)
        open.addLast(node)
        try {
            block()
        } finally {
            open.removeLast()
        }
    }

    fun I(key: Int) {}

    fun H(key: Int) {}

    fun G(key: Int) {}

    fun l(changed: Boolean) {}

    fun C() {}

    /** Never skipping: every group runs. */
    fun r() = false

    /** Whether the value is new to this composition. */
    fun e(value: Any?) = seen.add(value)

    fun m(): RestartScope = RestartScope()

    companion object {
        /** The composition that is open on this thread. */
        @JvmField val current = ThreadLocal<l>()

        /** What each widget id showed last. */
        @JvmField val rendered = ConcurrentHashMap<Int, p4.Emitted>()
    }
}
