/*
 * Plain JUnit tests of ScannerHost flow operators built from k0 and p4 pieces, collected with
 * runBlocking into a list. onStart emits 0 from its start action, then the list 1, 2, 3, 1.
 */
package app.scanner

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class FlowTest
{
    private val onStart = ScannerHost(7, k0.o_2 { it.a(0) }, p4.p_2(listOf(1, 2, 3, 1)))

    private fun collect(flow: ScannerHost) = ArrayList<Any?>().also { runBlocking { flow.s { value -> it.add(value) } } }

    @Test
    fun runsOperators()
    {
        assertEquals(listOf(0, 1, 2, 3, 1), collect(onStart))
        // Drop-while below 2 drops 0 and 1. Then 2 sets the flag, so the final 1 is kept, giving
        // [2, 3, 1].
        assertEquals(listOf(2, 3, 1), collect(ScannerHost(8, onStart, k0.q_2 { (it as Int) < 2 })))
        // Take-while below 3 gives 0, 1 and 2, and the 3 ends collection.
        assertEquals(listOf(0, 1, 2), collect(ScannerHost(9, onStart, k0.p_2 { (it as Int) < 3 })))
    }

    @Test
    fun passesOnAnotherCollectorsAbort()
    {
        val takeAll = ScannerHost(9, onStart, k0.p_2 { true })
        // The q4.a_2 thrown here belongs to the test's collector, not the operator's, so it must
        // reach the caller instead of ending the flow quietly.
        assertThrows(q4.a_2::class.java) { runBlocking { takeAll.s { throw q4.a_2(this) } } }
    }
}
