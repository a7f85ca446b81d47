// Stands in for the scanner plugin's runnable that sends arguments to the listener of host.first.
package Y0

class B_2(kind: Int, private val host: app.scanner.ScannerHost, private val arguments: Map<*, *>?) : Runnable
{
    override fun run()
    {
        (host.first as J3.g_2?)?.a(arguments)
    }
}
