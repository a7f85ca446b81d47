/*
 * Robolectric tests of ScannerHost's key-event and event-stream channels over J3.f_2. The test
 * installs the other side's handlers with d and sends from that side with b. Replies arrive
 * synchronously, so each answer is set before the call returns.
 */
package app.scanner

import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ChannelTest
{
    private val messenger = J3.f_2()
    private val sent = ArrayList<Any?>()

    // The path runs from the key channel through A1.b_2.q and J3.f_2.c to A.O_2.a. That last step
    // sets the answer to true only when the reply is a map whose "handled" is true.
    private fun press(action: Int, answer: Any?): T0.d
    {
        messenger.d("keyevent") { sent.add(it); answer }
        return T0.d().also { ScannerHost(A.J_2(messenger)).a(KeyEvent(action, KeyEvent.KEYCODE_A), it) }
    }

    @Test
    fun sendsKeyEventsAndReadsHandled()
    {
        val result = press(KeyEvent.ACTION_DOWN, mapOf("handled" to true))
        assertTrue(result.a)
        assertEquals(true, result.b)
        assertEquals(listOf("keydown", "a"), (sent[0] as Map<*, *>).let { listOf(it["type"], it["character"]) })
        // A null reply is not a map, so a key-up is sent but answered false.
        assertEquals(false, press(KeyEvent.ACTION_UP, null).b)
        assertEquals("keyup", (sent[1] as Map<*, *>)["type"])
    }

    @Test
    fun answersOtherActionsFalseAtOnce()
    {
        // ACTION_MULTIPLE is answered false without sending, which leaves sent empty.
        assertEquals(false, press(KeyEvent.ACTION_MULTIPLE, mapOf("handled" to true)).b)
        assertTrue(sent.isEmpty())
    }

    @Test
    fun streamsEventsWhileListened()
    {
        val host = ScannerHost(messenger)
        val name = (host.second as C.e_2).name
        messenger.d(name) { sent.add(it) }
        // "listen" makes C.e_2 call the handler's b with a J3.g_2 sink on the same channel, and
        // postToMain's events flow through that sink.
        messenger.b(name, "listen")
        host.postToMain(mapOf("name" to "barcode"))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(mapOf("name" to "barcode")), sent)
        // After "cancel", the late event must not arrive, so sent stays at one item.
        messenger.b(name, "cancel")
        host.postToMain(mapOf("name" to "late"))
        ShadowLooper.idleMainLooper()
        assertEquals(1, sent.size)
    }

    @Test
    fun resetsAnswerAndTakesText()
    {
        val answer = T0.d().apply { g(true) }
        val text = s0.g_2()
        ScannerHost(0, answer, text).resetWithText("scan")
        assertFalse(answer.a)
        assertNull(answer.b)
        assertEquals("scan", text.a)
    }
}
