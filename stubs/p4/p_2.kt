// Stands in for the coroutines library's flow over a list: gives its items in order.
package p4

class p_2(private val items: Iterable<*>) : d
{
    override suspend fun s(collector: e_2)
    {
        for (item in items) collector.a(item)
    }
}
