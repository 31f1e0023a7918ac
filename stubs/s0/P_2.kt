// Stand-in for Compose's composition local (under its short name): a with its default value.
package s0

class P_2(@JvmField val a: s0_2)
