// Stands in for the task library's task: completes once, at will with an exception.
package Q2

class j_2
{
    private val listeners = ArrayList<c_2>()

    /** Whether it is complete. */
    var a = false
        private set

    /** Its exception. */
    var e: Exception? = null
        private set

    /** Adds listener, called with the task on completion, at once when it is complete. */
    fun c(listener: c_2)
    {
        if (synchronized(this) { if (!a) listeners.add(listener); a }) listener.d(this)
    }

    /** Completes the task, failed when exception is not null; false when it already was complete. */
    fun d(exception: Exception?): Boolean
    {
        synchronized(this)
        {
            if (a) return false
            a = true
            e = exception
        }
        listeners.forEach { it.d(this) }
        return true
    }
}
