// Stands in for the event store's settings: b the most events that one load returns.
package p2

class a_2(val b: Int)
