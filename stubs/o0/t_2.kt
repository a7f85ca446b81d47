// Stands in for the emoji library's emoji span, which marks one emoji in a text.
package o0

class t_2
