// Stands in for the coroutines library's drop-while collector.
package O3

import kotlin.jvm.internal.Ref

class r_2(private val flag: Ref.BooleanRef, private val downstream: p4.e_2, private val predicate: k0.q_2) : p4.e_2
{
    override suspend fun a(value: Any?)
    {
        if (flag.element || !predicate.a(value))
        {
            flag.element = true
            downstream.a(value)
        }
    }
}
