// Stand-in for Glance's size modifiers (under its short name).
package p4

object f_2 {
    object FillMaxSize : v1.m_2 {
        override fun toString() = "fillMaxSize"
    }

    fun k(modifier: v1.m_2): v1.m_2 = modifier.d(FillMaxSize)
}
