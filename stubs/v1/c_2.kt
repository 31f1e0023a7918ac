// Stand-in for Glance's background-image modifier (under its short name).
package v1

class c_2(val image: a_2) : m_2 {
    override fun toString() = "background(image ${image.source})"
}
