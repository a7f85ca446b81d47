// Stands in for the transport library's context: a backend name, b priority, c extras.
package j2

class b_2(val a: String, val b: Int, val c: String? = null)
