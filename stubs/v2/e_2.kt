// Stands in for the services library's availability checker, which has one instance.
package v2

class e_2 private constructor()
{
    companion object
    {
        val d_2 = e_2()
    }
}
