// Stands in for the coroutines library's Flow: s collects it.
package p4

interface d
{
    suspend fun s(collector: e_2)
}
