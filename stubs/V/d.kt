// Stands in for the emoji library's paint helper.
package V

import android.graphics.Paint

object d
{
    /** Whether paint has a glyph for text. */
    fun a(paint: Paint, text: String) = paint.hasGlyph(text)
}
