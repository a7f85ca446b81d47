// Stands in for the event store's section of work that runs as one piece.
package p2

interface e_2
{
    fun f(): Any?
}
