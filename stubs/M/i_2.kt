// Stand-in for Glance's action parameters (under its short name).
package M

object i_2 {
    fun r(vararg pairs: w1.d_2): List<w1.d_2> = pairs.toList()
}
