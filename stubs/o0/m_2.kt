// Stands in for the emoji library's glyph metadata, over one item of the font's metadata table.
package o0

class m_2(private val item: n_2)
{
    /** Whether the glyph can be drawn: 0 unknown, 1 no glyph, 2 glyph. */
    var c = 0

    fun b() = item
}
