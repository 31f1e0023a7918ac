// Stand-in for Glance's action parameter pair (under its short name).
package w1

class d_2(val key: String, val value: Any?)
