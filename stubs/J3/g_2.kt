// Stands in for the UI engine's event sink on one channel.
package J3

class g_2(private val messenger: f_2, private val name: String)
{
    /** Sends event to the other side. */
    fun a(event: Any?) = messenger.c(name, event) {}
}
