// Stands in for the UI engine's motion event id.
package z3

class F_2(val a: Long)
