// Stands in for the UI engine's key event reply: reads whether the other side handled the event.
package A

class O_2(private val reply: r.d, kind: Int)
{
    /** Takes the answer: handled when it is a map whose "handled" is true. */
    fun a(answer: Any?) = reply.a((answer as? Map<*, *>)?.get("handled") == true)
}
