// Stand-in for Glance's corner-radius modifier (under its short name).
package app.ui.compose

class z_2(val radius: H1.a_2) : v1.m_2 {
    override fun toString() = "cornerRadius(${radius.dp}dp)"
}
