// Stand-in for Glance's image provider (under its short name): a drawable resource or an address.
package v1

class a_2(val source: Any)
