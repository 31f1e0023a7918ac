// Stand-in for Glance's app-widget id (under its short name).
package x1

data class c_2(val a: Int)
