// Stands in for the coroutines library's safe collector: passes values on only from its own context.
package q4

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

class l_2(private val collector: p4.e_2, private val context: CoroutineContext) : p4.e_2
{
    private var released = false

    override suspend fun a(value: Any?)
    {
        check(!released) { "Emission after release" }
        check(coroutineContext == context) { "Emission from another context" }
        collector.a(value)
    }

    /** Releases the collector: no value passes from then. */
    fun l()
    {
        released = true
    }
}
