// Stands in for the UI engine's event channel.
package C

class e_2(private val messenger: J3.f_2, val name: String, kind: Int)
{
    /** Sets the platform handler of the channel: "listen" calls handler.b, "cancel" calls handler.c. */
    fun g0(handler: J3.h_2) = messenger.a(name) { message ->
        when (message)
        {
            "listen" -> handler.b(J3.g_2(messenger, name))
            "cancel" -> handler.c()
        }
        null
    }
}
