// Stands in for the UI engine's one-time answer to a call.
package T0

class d
{
    /** Whether it is answered. */
    var a = false

    /** The answer. */
    var b: Any? = null

    fun g(value: Boolean)
    {
        a = true
        b = value
    }
}
