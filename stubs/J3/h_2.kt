// Stands in for the UI engine's stream handler: b listens, c cancels.
package J3

interface h_2
{
    fun b(listener: g_2?)

    fun c()
}
