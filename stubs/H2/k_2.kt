// Stands in for the UI engine's combiner of dead keys with the next character.
package H2

import android.view.KeyCharacterMap

class k_2
{
    private var accent = 0

    /** The character of codePoint, combined with a pending accent; null for an accent or 0. */
    fun a(codePoint: Int): Char?
    {
        if (codePoint == 0) return null
        if (codePoint and KeyCharacterMap.COMBINING_ACCENT != 0)
        {
            accent = codePoint and KeyCharacterMap.COMBINING_ACCENT_MASK
            return null
        }
        var c = codePoint
        if (accent != 0)
        {
            val combined = KeyCharacterMap.getDeadChar(accent, codePoint)
            if (combined > 0) c = combined
            accent = 0
        }
        return c.toChar()
    }
}
