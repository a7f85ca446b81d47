// Stands in for the transport library's event: a transport name, b timestamp_ms, d uptime_ms,
// e payload encoding, f payload, g code, h metadata.
package j2

class i_2(
    val a: String, val b: Long, val d: Long, val e: String, val f: ByteArray, val g: Int?,
    val h: Map<String, String> = emptyMap()
)
{
    /** A builder that starts from this event. */
    fun c() = j_2(this)
}
