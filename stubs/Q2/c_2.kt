// Stands in for the task library's completion listener: d is called with the completed task.
package Q2

fun interface c_2
{
    fun d(request: j_2?)
}
