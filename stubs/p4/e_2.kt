// Stands in for the coroutines library's FlowCollector: a emits a value.
package p4

fun interface e_2
{
    suspend fun a(value: Any?)
}
