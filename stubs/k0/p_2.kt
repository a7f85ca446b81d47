// Stands in for the coroutines library's predicate of take-while.
package k0

fun interface p_2
{
    suspend fun a(value: Any?): Boolean
}
