// Stand-in for Compose's colour (under its short name): an ARGB colour packed as sRGB.
package aa

object a_2 {
    fun b(argb: Long): Long = (argb and 0xFFFFFFFFL) shl 32
}
