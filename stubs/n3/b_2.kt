// Stands in for the camera library's holder of a camera id.
package n3

class b_2(val a: String?, kind: Int)
