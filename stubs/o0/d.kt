// Stands in for the emoji library's glyph checker: a the paint that is asked.
package o0

import android.text.TextPaint

class d
{
    val a = TextPaint()

    companion object
    {
        /** A builder for each thread, reused across checks. */
        val b = ThreadLocal<StringBuilder>()
    }
}
