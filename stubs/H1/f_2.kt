// Stand-in for Glance's fixed colour provider (under its short name): a packed sRGB colour.
package H1

data class f_2(val color: Long) {
    override fun toString() = "#%08X".format(color ushr 32)
}
