// Stand-in for Glance's background-colour modifier (under its short name).
package v1

class b_2(val color: H1.f_2) : m_2 {
    override fun toString() = "background($color)"
}
