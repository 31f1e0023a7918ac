// Stand-in for Compose's value holder (under its short name).
package s0

class s0_2(private val value: Any?) {
    fun a(map: z0.e_2): Any? = value
}
