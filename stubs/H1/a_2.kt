// Stand-in for Glance's dimension in dp (under its short name).
package H1

data class a_2(val dp: Int)
