// Stands in for the transport library's event builder.
package j2

class j_2(private val from: i_2)
{
    private val metadata = HashMap(from.h)

    fun a(name: String, value: String) = apply { metadata[name] = value }

    fun d() = i_2(from.a, from.b, from.d, from.e, from.f, from.g, metadata)
}
