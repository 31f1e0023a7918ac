// Stand-in for Glance's session dispatcher (under its short name): runs the work it is handed.
package E1

interface s_2 {
    suspend fun a(work: suspend () -> Unit)
}
