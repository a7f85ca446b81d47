// Stands in for the camera library's device quirks; this stand-in knows of no device that has any.
package q

class a_2(private vararg val quirks: Any)
{
    /** The quirk of class cls, or null. */
    fun b(cls: Class<*>): Any? = quirks.firstOrNull { cls.isInstance(it) }

    companion object
    {
        /** This device's quirks. */
        val a = a_2()
    }
}
