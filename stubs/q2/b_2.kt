// Stands in for the event store's function over a database or a cursor.
package q2

fun interface b_2
{
    fun apply(x: Any?): Any?
}
