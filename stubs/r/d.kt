// Stands in for the UI engine's key event reply callback.
package r

class d(private val result: T0.d, kind: Int)
{
    /** Passes handled on to the result. */
    fun a(handled: Boolean) = result.g(handled)
}
