// Stands in for the emoji library's text watcher: marks each new emoji in the text with an o0.t_2 span.
package q0

import android.text.Spannable
import android.text.Spanned
import android.text.TextWatcher
import android.widget.EditText

class h_2(editText: EditText) : TextWatcher
{
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
    {
        val text = s as Spannable
        var i = start
        while (i < start + count)
        {
            val codePoint = Character.codePointAt(text, i)
            val end = i + Character.charCount(codePoint)
            // An emoji here is a supplementary code point that is a symbol.
            if (end - i == 2 && Character.getType(codePoint) == Character.OTHER_SYMBOL.toInt()
                && text.getSpans(i, end, o0.t_2::class.java).none { text.getSpanStart(it) == i })
            {
                text.setSpan(o0.t_2(), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            i = end
        }
    }

    override fun afterTextChanged(s: android.text.Editable) {}
}
