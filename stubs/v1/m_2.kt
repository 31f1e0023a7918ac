// Stand-in for Glance's modifier (under its short name): a chain of elements; a is the empty one.
package v1

interface m_2 {
    val elements: List<m_2> get() = listOf(this)

    fun d(other: m_2): m_2 = Chain(elements + other.elements)

    class Chain(override val elements: List<m_2>) : m_2

    companion object {
        @JvmField
        val a: m_2 = Chain(emptyList())
    }
}
