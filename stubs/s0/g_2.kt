// Stands in for the UI engine's text holder.
package s0

class g_2
{
    /** The text. */
    var a: String? = null

    fun r(s: String?)
    {
        a = s
    }
}
