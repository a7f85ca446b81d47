// Stands in for the emoji library's holder of the paint helper: a the helper.
package V

object e_2
{
    val a = d
}
