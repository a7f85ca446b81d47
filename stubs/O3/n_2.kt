// Stands in for the coroutines library's take-while collector: aborts at the first value that fails.
package O3

class n_2(private val predicate: k0.p_2, private val downstream: p4.e_2) : p4.e_2
{
    override suspend fun a(value: Any?)
    {
        if (!predicate.a(value)) throw q4.a_2(this)
        downstream.a(value)
    }
}
