// Stand-in for Glance's clickable modifier (under its short name).
package w1

class b_2(val action: g_2) : v1.m_2 {
    override fun toString() = "clickable"
}
