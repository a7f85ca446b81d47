// Stands in for the coroutines library's predicate of drop-while.
package k0

fun interface q_2
{
    suspend fun a(value: Any?): Boolean
}
