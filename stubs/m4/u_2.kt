// Hands on to the coroutines library's ensureActive.
package m4

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive

object u_2
{
    fun b(context: CoroutineContext) = context.ensureActive()
}
