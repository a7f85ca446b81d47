// Stands in for the coroutines library's abort of a flow: W the collector that threw it.
package q4

import kotlinx.coroutines.CancellationException

class a_2(val W: Any) : CancellationException("Flow was aborted")
