// Stands in for the event store's metadata entry of an event.
package p2

data class f_2(val a: String, val b: String)
