// Stands in for the transport library's uploader: c the event store.
package o2

class g_2(val c: p2.g_2)
