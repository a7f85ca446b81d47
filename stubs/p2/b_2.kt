// Stands in for the event store's stored event: a its row id, b its transport context, c the event.
package p2

class b_2(val a: Long, val b: j2.b_2, val c: j2.i_2)
