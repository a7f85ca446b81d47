// Stands in for the coroutines library's start action of a flow.
package k0

fun interface o_2
{
    suspend fun f(collector: p4.e_2)
}
