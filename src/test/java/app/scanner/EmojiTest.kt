/*
 * Robolectric tests of emoji handling: deleting a whole o0.t_2 span at the selection, spanning
 * typed emoji in an h.m_2 edit text, and caching glyph checks in o0.m_2.c. The text helper builds
 * "a", one surrogate-pair emoji and "b", so the span covers indices 1 to 3.
 */
package app.scanner

import android.text.Selection
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class EmojiTest
{
    private val delete = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)

    // "a😀b" with the emoji spanned, and the selection from start to end.
    private fun text(start: Int, end: Int = start) = SpannableStringBuilder("a\uD83D\uDE00b").apply {
        // The span ends at 3 because the emoji takes two UTF-16 units, at indices 1 and 2.
        setSpan(o0.t_2(), 1, 3, 0)
        Selection.setSelection(this, start, end)
    }

    @Test
    fun deletesTheWholeSpan()
    {
        // Backward delete at its end, forward delete at its start, any delete strictly inside.
        for ((cursor, forward) in listOf(3 to false, 1 to true, 2 to false))
        {
            val editable = text(cursor)
            // Each case removes both emoji units and keeps "a" and "b", leaving "ab".
            assertTrue(ScannerHost.deleteSpanAtSelection(editable, delete, forward))
            assertEquals("ab", editable.toString())
        }
    }

    @Test
    fun leavesModifiedKeysAndRangesToTheDefault()
    {
        val shiftDelete = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, KeyEvent.META_SHIFT_ON)
        // A Shift-modified delete is left to the default.
        assertFalse(ScannerHost.deleteSpanAtSelection(text(3), shiftDelete, false))
        // A non-empty selection is left to the default, even one that ends at the span.
        assertFalse(ScannerHost.deleteSpanAtSelection(text(2, 3), delete, false))
        // A backward delete at 1 would remove "a", which lies outside the span, so it is left to
        // the default.
        assertFalse(ScannerHost.deleteSpanAtSelection(text(1), delete, false))
    }

    @Test
    fun editTextSpansTypedEmoji()
    {
        val editText = h.m_2(RuntimeEnvironment.getApplication())
        ScannerHost(editText)
        editText.append("a\uD83D\uDE00\uD83D\uDE00")
        val typed = editText.text
        // Two emoji after "a" start at 1 and 3, and each gets its own span.
        assertEquals(listOf(1, 3), typed.getSpans(0, typed.length, o0.t_2::class.java).map { typed.getSpanStart(it) }.sorted())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun checksGlyphsOnceEach()
    {
        val host = ScannerHost(null, null, o0.d())
        // Four zero bytes with the table at 0 make the vtable start at 0 with length 0, so every
        // field offset reads as 0.
        val item = o0.n_2(ByteBuffer.allocate(4), 0)
        // Only index 1 to 2 of "xAx" is checked, and "A" has a glyph in the paint's font.
        assertTrue(host.checkTextFits("xAx", 1, 2, o0.m_2(item)))
        assertFalse(host.checkTextFits("\uE000", 0, 1, o0.m_2(item)))
        // A cached answer is kept: the paint is not asked again.
        assertFalse(host.checkTextFits("A", 0, 1, o0.m_2(item).apply { c = 1 }))
    }
}
