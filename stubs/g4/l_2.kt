// Stands in for the coroutines library's boolean holder.
package g4

class l_2
{
    var a = false
}
