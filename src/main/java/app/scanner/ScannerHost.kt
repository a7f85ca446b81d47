/*
 * Each instance plays one of several unrelated roles, picked by the constructor and recorded in
 * kind, with first and second holding that role's objects. Every method casts those fields back to
 * the types its role needs, so a method called on an instance built by another constructor fails
 * with a ClassCastException. Camera roles wrap CameraManager or CameraCaptureSession calls and
 * keep user callbacks behind executor adapters, using a second instance built with the Handler
 * constructor for the callback map and Handler. Other roles forward key events as maps, load
 * stored events with their metadata from SQLite, track motion events by id, chain flow collectors
 * and fail pending results in bulk.
 */
package app.scanner

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.util.LongSparseArray
import android.util.SparseIntArray
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import androidx.core.graphics.PaintCompat
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.Collections
import java.util.PriorityQueue
import java.util.WeakHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ensureActive

@Suppress("UNCHECKED_CAST")
class ScannerHost : q2.b_2, p2.e_2, p4.d, J3.h_2, OnCompleteListener<Any?>, z3.B_2
{
    companion object
    {
        @JvmField
        var sharedInstance: ScannerHost? = null

        // Returns true only when it deletes a whole o0.t_2 span at a collapsed cursor. With a span
        // over 3..7, backspace at 7 matches spanEnd == selStart, forward delete at 3 matches
        // spanStart == selStart, and either key at 5 matches the strictly-inside test, so 3..7 is
        // removed in one step. Backspace at 3 matches none of these tests.
        @JvmStatic
        fun deleteSpanAtSelection(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean
        {
            // Any held modifier such as shift or ctrl makes the method return false without
            // touching the text.
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState))
            {
                return false
            }

            val selStart: Int = Selection.getSelectionStart(editable)
            val selEnd: Int = Selection.getSelectionEnd(editable)

            // Only a collapsed cursor qualifies, so a missing selection (-1) or a non-empty range
            // returns false.
            if (selStart == -1 || selEnd == -1 || selStart != selEnd)
            {
                return false
            }

            // A zero-length query at the cursor also returns spans that only start or end there,
            // which the boundary tests below rely on.
            val avoidSpans: Array<o0.t_2>? = editable.getSpans(selStart, selEnd, o0.t_2::class.java)

            if (avoidSpans != null && avoidSpans.isNotEmpty())
            {
                for (span: o0.t_2 in avoidSpans)
                {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)

                    if (
                        (forwardDelete && spanStart == selStart)
                        || (!forwardDelete && spanEnd == selStart)
                        || (selStart > spanStart && selStart < spanEnd)
                        ) {
                        // Only the first matching span is deleted, even if several touch the
                        // cursor.
                        editable.delete(spanStart, spanEnd)
                        return true
                    }
                }
            }

            return false
        }
    }

    // kind selects the role that s and toString branch on, and first and second hold that role's
    // objects.
    val kind: Int
    var first: Any? = null
    var second: Any? = null

    constructor(kind: Int, first: Any?, second: Any?)
    {
        this.kind = kind
        this.first = first
        this.second = second
    }

    // The Boolean only tells this overload apart from the (kind, first, second) one and is
    // ignored.
    constructor(second: Any?, first: Any?, kind: Int, unused: Boolean)
    {
        this.kind = kind
        this.second = second
        this.first = first
    }

    // Kind 19 builds a description: second is the object whose simple class name heads toString,
    // and first collects "name=value" entries from addParam.
    constructor(instance: Any?)
    {
        kind = 19
        second = instance
        first = ArrayList<String>()
    }

    constructor(name: String?, client: A2.b_2?, options: v2.h_2?)
    {
        kind = 15
        second = name
        first = client
    }

    // Kind 13 creates a channel on the messenger and passes this to its g0. b then stores a
    // listener in first and c clears it.
    constructor(messenger: J3.f_2)
    {
        kind = 13
        val channel = C.e_2(messenger, "dev.steenbakker.mobile_scanner/scanner/event", 14)
        second = channel
        channel.g0(this)
    }

    // Kind 21 is the key forwarder used by a: first is the channel and second converts code points
    // to characters.
    constructor(keyEventChannel: A.J_2)
    {
        kind = 21
        second = H2.k_2()
        first = keyEventChannel
    }

    // Kind 1 wraps a capture session, and the X field of second is the Handler passed to every
    // capture call.
    constructor(session: CameraCaptureSession, handlerHolder: P3.r_2?)
    {
        kind = 1
        first = session
        second = handlerHolder
    }

    // compat must be an instance built with the Handler constructor, because openCamera2 and the
    // availability methods read its callback map and Handler.
    constructor(context: Context, compat: ScannerHost?)
    {
        kind = 3
        first = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
        second = compat
    }

    constructor(cameraId: String?)
    {
        kind = 11
        first = q.a_2.a.b(ExtraSupportedOutputSizeQuirk::class.java) as ExtraSupportedOutputSizeQuirk?
        second = n3.b_2(cameraId, 1)
    }

    // Kind 17 holds synchronized weak maps of pending results and task sources for notifyResults
    // and onComplete. Kind 22 feeds pollEvent, and any other kind leaves both fields null.
    constructor(kind: Int)
    {
        this.kind = kind
        when (kind)
        {
            17 ->
            {
                first = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                second = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
            20 ->
            {
                first = SparseIntArray()
                second = GoogleApiAvailability.getInstance()
            }
            22 ->
            {
                first = LongSparseArray<MotionEvent>()
                second = PriorityQueue<Long>()
            }
            else -> {}
        }
    }

    // Kind 4 keeps the channel in first and the glyph checker that checkTextFits reads in second.
    constructor(channel: A1.b_2?, options: v2.h_2?, glyphChecker: o0.d?)
    {
        kind = 4
        first = channel
        second = glyphChecker
    }

    // Kind 2 holds the map from user availability callbacks to their wrappers, plus the Handler
    // that CameraManager calls run on.
    constructor(handler: Handler?)
    {
        kind = 2
        first = HashMap<CameraManager.AvailabilityCallback, o.n_2>()
        second = handler
    }

    // Kind 10 attaches a text watcher to the view and gives it a single shared editable factory.
    constructor(editText: h.m_2)
    {
        kind = 10
        first = editText
        val watcher = q0.h_2(editText)
        second = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked locking on q0.a_2.a makes sure the factory is built and published only
        // once across threads.
        if (q0.a_2.b == null)
        {
            synchronized(q0.a_2.a)
            {
                if (q0.a_2.b == null)
                {
                    val factory = q0.a_2()
                    try
                    {
                        // The lookup passes initialize = false, so the class is found without
                        // running its static initializers. If it fails, the factory is still
                        // installed.
                        q0.a_2.c = Class.forName("android.text.DynamicLayout\$ChangeWatcher", false,
                            q0.a_2::class.java.classLoader)
                    }
                    catch (e: Throwable)
                    {
                        // The watcher class is optional; the factory is set up without it.
                    }
                    q0.a_2.b = factory
                }
            }
        }
        editText.setEditableFactory(q0.a_2.b)
    }

    // Kind 0 stores only an AtomicBoolean that starts true.
    constructor(executor: C.o_2?)
    {
        kind = 0
        second = AtomicBoolean(true)
    }

    override fun a(keyEvent: KeyEvent, pigeonResult: T0.d)
    {
        val action = keyEvent.getAction()

        // Only ACTION_DOWN and ACTION_UP are forwarded. Every other action is answered
        // false at once.
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP)
        {
            pigeonResult.g(false)
            return
        }

        // The character field comes from the helper in second, fed the code point with the current
        // meta state applied.
        val character = (second as H2.k_2).a(keyEvent.getUnicodeChar())
        // Because other actions returned earlier, anything that is not ACTION_DOWN here is
        // ACTION_UP.
        val isKeyUp = action != KeyEvent.ACTION_DOWN
        val reply = r.d(pigeonResult, 14)
        val channel = first as A.J_2

        val keyData = HashMap<String, Any?>()
        keyData["type"] = if (isKeyUp) "keyup" else "keydown"
        keyData["keymap"] = "android"
        keyData["flags"] = keyEvent.getFlags()
        // getUnicodeChar(0) gives the code point as if no modifier keys were held, while codePoint
        // keeps the real meta state.
        keyData["plainCodePoint"] = keyEvent.getUnicodeChar(0)
        keyData["codePoint"] = keyEvent.getUnicodeChar()
        keyData["keyCode"] = keyEvent.getKeyCode()
        keyData["scanCode"] = keyEvent.getScanCode()
        keyData["metaState"] = keyEvent.getMetaState()
        keyData["character"] = character.toString()
        keyData["source"] = keyEvent.getSource()
        keyData["deviceId"] = keyEvent.getDeviceId()
        keyData["repeatCount"] = keyEvent.getRepeatCount()

        // The map is sent through the channel's X together with a reply handler that wraps
        // pigeonResult.
        val replyHandler = A.O_2(reply, 17)
        channel.X.q(keyData, replyHandler)
    }

    // Loads the stored events for one transport context, then attaches each event's name/value
    // metadata, keeping the original order.
    override fun apply(db: Any?): Any?
    {
        val database = db as SQLiteDatabase
        val store = first as p2.g_2

        val out = ArrayList<p2.b_2>()
        val transportContext = second as j2.b_2
        // If no context id is found, the events query is skipped and out stays empty.
        val contextId: Long? = p2.g_2.b(database, transportContext)
        if (contextId != null) {
            // The last query argument is the row limit, taken from the store's Z.b.
            p2.g_2.g(database.query("events",
                arrayOf("_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"),
                "context_id = ?", arrayOf(contextId.toString()),
                null, null, null, "${store.Z.b}"), j2.h_2(store, out, transportContext, 5))
        }

        val eventsWithMetadata = HashMap<Long, Set<p2.f_2>>()

        // string of the event ids
        val eventIds = StringBuilder("event_id IN (")
        // Ids 4, 7 and 9 give "event_id IN (4,7,9)". With no events the clause becomes "event_id
        // IN ()".
        for (i in 0 until out.size) {
            eventIds.append(out[i].a)
            if (i < out.size - 1) {
                eventIds.append(',')
            }
        }
        eventIds.append(')')

        // get the metadata
        p2.g_2.g(database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            eventIds.toString(),
            null, null, null, null
        ), A3.i_2(eventsWithMetadata))

        // A list iterator lets each enriched event replace the original in place.
        val eventIterator = out.listIterator()
        while (eventIterator.hasNext()) {
            val event = eventIterator.next()

            // If we don't have any metadata associated with
            // the event then we have nothing to do
            if (!eventsWithMetadata.containsKey(event.a)) {
                continue
            }

            // add the metadata to the EventBuilder
            val builder = event.c.c()
            val eventId = event.a
            // The !! cannot fail here, because containsKey was checked just above.
            for (metadata in eventsWithMetadata[eventId]!!) {
                builder.a(metadata.a, metadata.b)
            }

            // add the event back to the list with the new metadata
            eventIterator.set(p2.b_2(eventId, event.b, builder.d()))
        }

        return out
    }

    override fun b(listener: J3.g_2?)
    {
        first = listener
    }

    override fun c()
    {
        first = null
    }

    // first is the TaskCompletionSource and second is a kind-17 instance. Removing the source from
    // that instance's request map keeps notifyResults from failing it later.
    override fun onComplete(request: Task<Any?>)
    {
        ((second as ScannerHost).second as MutableMap<Any?, Any?>).remove(first as TaskCompletionSource<*>)
    }

    // addParam(5, "id") followed by addParam("x", "tag") makes toString produce "Name{id=5,
    // tag=x}".
    fun addParam(value: Any?, name: String?)
    {
        (first as ArrayList<String>).add("$name=$value")
    }

    // Wraps the store and transport context in a new kind-6 instance and hands it to the store's
    // c. apply reads first and second in exactly this layout.
    override fun f(): Any?
    {
        val store = (first as o2.g_2).c
        return store.c(ScannerHost(6, store, second as j2.b_2)) as Iterable<*>
    }

    @Throws(CameraAccessException::class)
    fun captureBurst2(requests: List<CaptureRequest>, executor: C.o_2, capturer: CameraCaptureSession.CaptureCallback): Int
    {
        // The adapter pairs the caller's callback with the executor. The return value is the
        // burst's sequence id from the platform.
        val callbackAdapter = CaptureCallbackAdapter(executor, capturer)
        return (first as CameraCaptureSession).captureBurst(requests, callbackAdapter, (second as P3.r_2).X)
    }

    @Throws(o.a_2::class)
    fun getCharacteristics(cameraId: String): CameraCharacteristics
    {
        try
        {
            return (first as CameraManager).getCameraCharacteristics(cameraId)
        }
        catch (e: CameraAccessException)
        {
            // CameraAccessException is rethrown wrapped in o.a_2, so callers handle a single
            // exception type.
            throw o.a_2(e)
        }
    }

    @Throws(o.a_2::class)
    fun getEmptySet(): Set<*>
    {
        return Collections.EMPTY_SET
    }

    // metadata.c caches the answer: 0 means not yet checked, 1 means no glyph and 2 means a glyph
    // exists. Only the first call per metadata asks the Paint, and later calls just compare c with
    // 2.
    fun checkTextFits(charSequence: CharSequence, start: Int, end: Int, metadata: o0.m_2): Boolean
    {
        if (metadata.c == 0)
        {
            val glyphChecker = second as o0.d
            val metadataItem = metadata.b()
            val offset = metadataItem.a(8)
            if (offset != 0) {
                metadataItem.Z.getShort(offset + metadataItem.W)
            }

            // One shared builder, created on first use and cleared each time, holds the characters
            // from start up to but not including end.
            val builders = o0.d.b
            if (builders.get() == null)
            {
                builders.set(StringBuilder())
            }

            val sb = builders.get()
            sb.setLength(0)

            var x = start
            while (x < end)
            {
                sb.append(charSequence[x])
                x++
            }

            val paint = glyphChecker.a
            val text = sb.toString()
            metadata.c = if (PaintCompat.hasGlyph(paint, text)) 2 else 1
        }

        return metadata.c == 2
    }

    // Clears the a and b fields of the callback in first before passing s to the r of the object
    // in second.
    fun resetWithText(s: String?)
    {
        val callback = first as T0.d
        callback.a = false
        callback.b = null

        (second as s0.g_2).r(s)
    }

    @Throws(o.a_2::class)
    fun openCamera2(cameraId: String, executor: C.o_2, listener: CameraDevice.StateCallback)
    {
        val callbackAdapter = CameraStateAdapter(executor, listener)
        val handlerHolder = second as ScannerHost

        try
        {
            (first as CameraManager).openCamera(cameraId, callbackAdapter, handlerHolder.second as Handler?)
        }
        catch (e: CameraAccessException)
        {
            throw o.a_2(e)
        }
    }

    // Discards every tracked event with an id lower than the requested one, then removes and
    // returns the requested event. With queued ids [3, 5, 8], a request for 5 drops 3, returns
    // event 5 and leaves [8]. A request for 4 drops 3 and returns null if 4 was never stored.
    fun pollEvent(eventId: z3.F_2): MotionEvent?
    {
        val pendingIds = second as PriorityQueue<Long>
        val motionEvents = first as LongSparseArray<MotionEvent>

        val id: Long = eventId.a

        // Drop every tracked event older than the requested one.
        while (!pendingIds.isEmpty() && pendingIds.peek() < id)
        {
            motionEvents.remove(pendingIds.poll())
        }
        if (!pendingIds.isEmpty() && pendingIds.peek() == id)
        {
            pendingIds.poll()
        }
        val event: MotionEvent? = motionEvents[id]
        motionEvents.remove(id)
        return event
    }

    fun postToMain(arguments: Map<*, *>?)
    {
        // Each call makes a new main-looper Handler and posts the runnable built from this and the
        // arguments.
        Handler(Looper.getMainLooper()).post(Y0.B_2(14, this, arguments))
    }

    fun registerAvailability(executor: Executor?, callback: CameraManager.AvailabilityCallback)
    {
        if (executor == null)
        {
            throw IllegalArgumentException("executor was null")
        }

        val handlerHolder = second as ScannerHost
        val callbacks = handlerHolder.first as HashMap<CameraManager.AvailabilityCallback, o.n_2>

        // The lookup and insert run under the map's lock. Registering the same callback again
        // reuses its first wrapper and that wrapper's original executor.
        val wrapper: o.n_2 = synchronized(callbacks)
        {
            var existing = callbacks[callback]
            if (existing == null)
            {
                existing = o.n_2(executor, callback)
                callbacks[callback] = existing
            }
            existing
        }

        (first as CameraManager).registerAvailabilityCallback(wrapper, handlerHolder.second as Handler?)
    }

    @Throws(CameraAccessException::class)
    fun repeatingBurst2(
        list: List<CaptureRequest>,
        executor: C.o_2,
        cameraCaptureListener: CameraCaptureSession.CaptureCallback
    ): Int
    {
        val callbackAdapter = CaptureCallbackAdapter(executor, cameraCaptureListener)
        return (first as CameraCaptureSession).setRepeatingBurst(
            list,
            callbackAdapter, (second as P3.r_2).X
        )
    }

    @Throws(CameraAccessException::class)
    fun repeatingRequest2(
        request: CaptureRequest,
        executor: C.o_2,
        cameraCaptureListener: CameraCaptureSession.CaptureCallback
    ): Int
    {
        val callbackAdapter = CaptureCallbackAdapter(executor, cameraCaptureListener)
        return (first as CameraCaptureSession).setRepeatingRequest(
            request,
            callbackAdapter, (second as P3.r_2).X
        )
    }

    // Kind 7 runs the action in first, then collects the flow in second. Kind 8 wraps the
    // collector in a transformer that shares a fresh flag. Every other kind collects the upstream
    // in first through a stopping collector.
    override suspend fun s(collector: p4.e_2)
    {
        when (kind)
        {
            7 ->
            {
                // Runs the start action on a checked collector, then collects the upstream flow.
                val safeCollector = q4.l_2(collector, coroutineContext)
                try
                {
                    (first as k0.o_2).f(safeCollector)
                }
                finally
                {
                    // The checked collector is released in finally, even when the start action
                    // throws.
                    safeCollector.l()
                }
                (second as p4.p_2).s(collector)
            }
            8 ->
            {
                val flag = Ref.BooleanRef()
                val transforming = O3.r_2(flag, collector, second as k0.q_2)
                (first as ScannerHost).s(transforming)
            }
            else ->
            {
                val upstream = first as ScannerHost
                val stopping = O3.n_2(second as k0.p_2, collector)
                try
                {
                    upstream.s(stopping)
                }
                catch (abort: q4.a_2)
                {
                    // Only an abort raised by this collector ends the collection quietly.
                    if (abort.W !== stopping)
                    {
                        throw abort
                    }
                    // A quiet stop still rethrows if the surrounding coroutine has been cancelled.
                    coroutineContext.ensureActive()
                }
            }
        }
    }

    fun unregisterAvailability(callback: CameraManager.AvailabilityCallback?)
    {
        val wrapper: o.n_2?

        if (callback != null)
        {
            val handlerHolder = second as ScannerHost
            val callbacks = handlerHolder.first as HashMap<CameraManager.AvailabilityCallback, o.n_2>

            // The wrapper is removed under the map lock, so a concurrent registerAvailability
            // cannot hand it out again.
            wrapper = synchronized(callbacks)
            {
                callbacks.remove(callback)
            }
        }
        else
        {
            wrapper = null
        }

        if (wrapper != null)
        {
            // The wrapper's d flag is set under its own c lock before the platform unregistration.
            synchronized(wrapper.c)
            {
                wrapper.d = true
            }
        }

        (first as CameraManager).unregisterAvailabilityCallback(wrapper)
    }

    override fun toString(): String
    {
        when (kind)
        {
            19 ->
            {
                // Appends the parameters from addParam in insertion order, separated by ", " and
                // wrapped in braces after the simple class name.
                val builder = StringBuilder(100)
                builder.append(second!!.javaClass.simpleName)
                builder.append('{')
                val params = first as ArrayList<String>
                val size = params.size
                for (i in 0 until size)
                {
                    builder.append(params[i])
                    if (i < size - 1)
                    {
                        builder.append(", ")
                    }
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    // Both maps are copied under their own locks, and the loops then run on the copies. Failing
    // results therefore does not hold the locks, and onComplete can change the request map while
    // the loops run.
    fun notifyResults(insideOnConnectionClosed: Boolean, status: Status)
    {
        val results = first as Map<Any?, Any?>
        val resultsCopy: HashMap<Any?, Any?> = synchronized(results)
        {
            HashMap(results)
        }

        val requests = second as Map<Any?, Any?>
        val requestsCopy: HashMap<Any?, Any?> = synchronized(requests)
        {
            HashMap(requests)
        }

        for ((key, value) in resultsCopy)
        {
            // When the connection is closing, every entry fails. Otherwise only entries mapped to
            // true fail, so a result mapped to false survives.
            if (insideOnConnectionClosed || (value as Boolean))
            {
                // Each matching pending result fails with the status unless it is ready.
                (key as BasePendingResult<*>).forceFailureUnlessReady(status)
            }
        }

        for ((key, value) in requestsCopy)
        {
            // trySetException leaves an already completed task unchanged, so each source is failed
            // at most once.
            if (!insideOnConnectionClosed && !(value as Boolean))
            {
                continue
            }
            (key as TaskCompletionSource<*>).trySetException(ApiException(status))
        }
    }
}
