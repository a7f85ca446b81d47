// Stands in for the task library's source of one task.
package Q2

class g_2
{
    val b = j_2()

    /** Fails the task with e; no effect when it is complete. */
    fun a(e: Exception)
    {
        b.d(e)
    }
}
