// Stands in for the UI engine's message channel.
package A1

class b_2(private val messenger: J3.f_2, private val name: String)
{
    /** Sends message to the other side and hands its answer to reply. */
    fun q(message: Any?, reply: A.O_2) = messenger.c(name, message, reply::a)
}
