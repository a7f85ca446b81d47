// Stands in for the coroutines library's drop-while collector.
package O3

class r_2(private val flag: g4.l_2, private val downstream: p4.e_2, private val predicate: k0.q_2) : p4.e_2
{
    override suspend fun a(value: Any?)
    {
        if (flag.a || !predicate.a(value))
        {
            flag.a = true
            downstream.a(value)
        }
    }
}
