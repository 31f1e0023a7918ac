// Stand-in for Glance's default session dispatcher (under its short name): runs work at once.
package E1

object t_2 {
    @JvmField
    val a: s_2 = object : s_2 {
        override suspend fun a(work: suspend () -> Unit) = work()
    }
}
