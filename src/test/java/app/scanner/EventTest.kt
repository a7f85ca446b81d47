/*
 * Robolectric tests of ScannerHost event plumbing: polling tracked motion events, loading stored
 * transport events from SQLite, failing pending requests and their completion sources, and
 * printing named params. Each test fills the helper's state through first and second directly,
 * then checks what the calls leave behind.
 */
package app.scanner

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.util.LongSparseArray
import android.view.MotionEvent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.PriorityQueue
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class EventTest
{
    @Test
    fun pollsTrackedMotionEvents()
    {
        val host = ScannerHost(22)
        val events = (1..3).map { MotionEvent.obtain(0, 0, 0, 0f, 0f, 0) }
        for ((id, event) in listOf(3L, 5L, 8L).zip(events))
        {
            (host.first as LongSparseArray<MotionEvent>).put(id, event)
            (host.second as PriorityQueue<Long>).add(id)
        }
        // Ids 3, 5 and 8 are tracked. Polling 5 gives its event, and the next line expects id 3 to
        // be gone as well.
        assertSame(events[1], host.pollEvent(z3.F_2(5)))
        assertNull(host.pollEvent(z3.F_2(3)))
        // Id 7 was never tracked, so nothing comes back, while 8 is still there afterwards.
        assertNull(host.pollEvent(z3.F_2(7)))
        assertSame(events[2], host.pollEvent(z3.F_2(8)))
    }

    @Test
    fun loadsStoredEventsWithMetadata()
    {
        val store = p2.g_2()
        store.c { db ->
            fun row(table: String, vararg values: Any?) =
                (db as SQLiteDatabase).execSQL("INSERT INTO $table VALUES (${values.joinToString { "?" }})", values)
            row("transport_contexts", 1, "backend", 2, null)
            // Columns in order are id, context, transport name, timestamp, uptime, encoding,
            // payload, code and inline flag. Event 10 is inline with no encoding, so it should
            // load with p2.g_2.a0.
            row("events", 10, 1, "scans", 5, 6, null, byteArrayOf(1, 2), 3, 1)
            row("events", 11, 1, "scans", 7, 8, "json", byteArrayOf(), null, 0)
            // The pieces of event 11 are inserted out of order, and loading must join them by
            // sequence_num into {3, 4}.
            row("event_payloads", 11, 1, byteArrayOf(4))
            row("event_payloads", 11, 0, byteArrayOf(3))
            row("event_metadata", 1, 10, "model", "x1")
        }
        val loaded = ScannerHost(0, o2.g_2(store), j2.b_2("backend", 2)).f() as List<p2.b_2>
        assertEquals(listOf(10L, 11L), loaded.map { it.a })
        val (inline, outside) = loaded.map { it.c }
        assertEquals(mapOf("model" to "x1"), inline.h)
        assertEquals(listOf(p2.g_2.a0, 3), listOf(inline.e, inline.g))
        assertArrayEquals(byteArrayOf(1, 2), inline.f)
        assertEquals(emptyMap<String, String>(), outside.h)
        assertArrayEquals(byteArrayOf(3, 4), outside.f)
        // No transport context has priority 1, so loading for it gives an empty list.
        assertEquals(emptyList<Any>(), ScannerHost(0, o2.g_2(store), j2.b_2("backend", 1)).f())
    }

    @Test
    fun failsPendingRequests()
    {
        val tracker = ScannerHost(17)
        val requests = tracker.second as MutableMap<Any?, Any?>
        val flagged = TaskCompletionSource<Any?>()
        val plain = TaskCompletionSource<Any?>()
        for ((source, flag) in listOf(flagged to true, plain to false))
        {
            requests[source] = flag
            // The test expects this listener to remove each source from requests once its task
            // completes.
            source.task.addOnCompleteListener(ScannerHost(0, source, tracker))
        }
        // createFailedResult hands back the status itself, so failing the result makes it ready
        // with that status.
        val result = object : BasePendingResult<Status>(Looper.getMainLooper()) { override fun createFailedResult(s: Status) = s }
        (tracker.first as MutableMap<Any?, Any?>)[result] = false
        val status = Status(13)
        // With false, only sources flagged true fail with ApiException(status). The plain one
        // stays pending and stays in the map.
        tracker.notifyResults(false, status)
        ShadowLooper.idleMainLooper()
        assertSame(status, (flagged.task.exception as ApiException).status)
        assertFalse(plain.task.isComplete)
        assertEquals(setOf(plain), requests.keys)
        // With true, every remaining source and the pending result fail, which empties requests.
        tracker.notifyResults(true, status)
        ShadowLooper.idleMainLooper()
        assertTrue(plain.task.exception is ApiException)
        assertTrue(result.isReady)
        assertTrue(requests.isEmpty())
    }

    @Test
    fun printsParams()
    {
        val helper = ScannerHost(Any())
        helper.addParam(1, "a")
        helper.addParam("x", "b")
        // The class's simple name comes first, followed by each param as name=value in the order
        // it was added.
        assertEquals("Object{a=1, b=x}", helper.toString())
    }
}
