// Stand-in for Glance's composables (under its short name): the widget's content, an image and a
// text, recorded on the composer instead of drawn.
package p4

import s0.l

object h_2 {
    /** Runs the widget's content in the composition that is open, and keeps what it emitted. */
    fun C(content: (l, Int) -> Unit) {
        val composer = l.current.get()
        content(composer, 0)
        l.rendered[composer.widgetId] = composer.root
    }

    fun a(provider: v1.a_2, contentDescription: String?, modifier: v1.m_2, contentScale: Int, composer: l,
          changed: Int, defaults: Int) {
        composer.emit(Emitted("Image", modifier, mapOf("image" to provider.source, "description" to contentDescription)))
    }

    fun Text(text: String, composer: l) {
        composer.emit(Emitted("Text", v1.m_2.a, mapOf("text" to text)))
    }
}
