// Stands in for the UI engine's messenger: both sides of each named channel, in memory, with no codec.
package J3

class f_2
{
    private val platform = HashMap<String, (Any?) -> Any?>()
    private val other = HashMap<String, (Any?) -> Any?>()

    /** Sets the platform's handler of channel name. */
    fun a(name: String, handler: (Any?) -> Any?)
    {
        platform[name] = handler
    }

    /** The other side sends message on channel name; gives the platform handler's answer. */
    fun b(name: String, message: Any?): Any? = platform[name]?.invoke(message)

    /** The platform sends message on channel name; reply gets the other side's answer, null when it has no handler. */
    fun c(name: String, message: Any?, reply: (Any?) -> Unit) = reply(other[name]?.invoke(message))

    /** Sets the other side's handler of channel name. */
    fun d(name: String, handler: (Any?) -> Any?)
    {
        other[name] = handler
    }
}
