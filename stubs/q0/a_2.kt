// Stands in for the emoji library's editable factory, shared by all its edit texts.
package q0

import android.text.Editable

class a_2 : Editable.Factory()
{
    companion object
    {
        val a = Any()
        var b: a_2? = null
        var c: Class<*>? = null
    }
}
