/*
 * Robolectric tests of ScannerHost's camera paths: reading characteristics, opening a device,
 * submitting requests on a session, wrapping CameraAccessException in o.a_2, and keeping one
 * wrapper per availability callback. Two shadows shape the environment. DisabledCameraManager
 * makes each characteristics lookup throw. BurstSession returns sequence ids 2 and 3 from its
 * burst methods and posts their completion to the handler it is given. Callbacks go through the
 * main looper, so each test idles it with ShadowLooper before checking what the callbacks
 * recorded.
 */
package app.scanner

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CameraTest
{
    private val app = RuntimeEnvironment.getApplication()
    private val handler = Handler(Looper.getMainLooper())
    private val compat = ScannerHost(handler)
    // The availability test reads compat.first as the map of wrappers, so host's register and
    // unregister calls must change state kept in compat.
    private val host = ScannerHost(app, compat)

    // Adds the id with default characteristics to the shadow CameraManager, which also reports it
    // to registered availability callbacks, as the availability test relies on.
    private fun addCamera(id: String) = shadowOf(app.getSystemService(CameraManager::class.java))
        .addCamera(id, ShadowCameraCharacteristics.newCameraCharacteristics())

    @Test
    @Config(shadows = [BurstSession::class])
    fun opensACameraAndRunsASession()
    {
        addCamera("0")
        assertNotNull(host.getCharacteristics("0"))
        var device: CameraDevice? = null
        // C.o_2 runs each command at once, so onOpened stores the device as soon as the shadow
        // delivers it.
        host.openCamera2("0", C.o_2(), object : CameraDevice.StateCallback()
        {
            override fun onOpened(camera: CameraDevice) { device = camera }
            override fun onDisconnected(camera: CameraDevice) {}
            override fun onError(camera: CameraDevice, error: Int) {}
        })
        // The device is only set once the looper has run the open callback, which makes the !! on
        // the next lines depend on this idle.
        ShadowLooper.idleMainLooper()
        var session: CameraCaptureSession? = null
        // An empty list of outputs is enough for the shadow session to call onConfigured.
        device!!.createCaptureSession(listOf(), object : CameraCaptureSession.StateCallback()
        {
            override fun onConfigured(configured: CameraCaptureSession) { session = configured }
            override fun onConfigureFailed(failed: CameraCaptureSession) {}
        }, handler)
        ShadowLooper.idleMainLooper()
        val request = device!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).build()
        val completed = ArrayList<Int>()
        val callback = object : CameraCaptureSession.CaptureCallback()
        {
            override fun onCaptureSequenceCompleted(s: CameraCaptureSession, sequenceId: Int, frameNumber: Long) { completed.add(sequenceId) }
        }
        // P3.r_2 holds the handler, here the main looper's, on which the test expects session
        // callbacks to be posted.
        val calls = ScannerHost(session!!, P3.r_2(handler))
        // BurstSession does not override the single repeating call, so the 1 here does not come
        // from it, and no completion is posted for this request.
        assertEquals(1, calls.repeatingRequest2(request, C.o_2(), callback))
        assertEquals(2, calls.captureBurst2(listOf(request), C.o_2(), callback))
        assertEquals(3, calls.repeatingBurst2(listOf(request), C.o_2(), callback))
        ShadowLooper.idleMainLooper()
        // Only the two burst calls post onCaptureSequenceCompleted, in call order, so the list
        // holds 2 and then 3 and nothing for sequence 1.
        assertEquals(listOf(2, 3), completed)
    }

    @Test
    @Config(shadows = [DisabledCameraManager::class])
    fun rethrowsAccessFailures()
    {
        // DisabledCameraManager throws CAMERA_DISABLED, and the test expects it wrapped in o.a_2
        // with the original as its cause.
        val failure = assertThrows(o.a_2::class.java) { host.getCharacteristics("0") }
        assertTrue(failure.cause is CameraAccessException)
    }

    @Test
    fun wrapsAvailabilityCallbacksOnce()
    {
        val seen = ArrayList<String>()
        val callback = object : CameraManager.AvailabilityCallback()
        {
            override fun onCameraAvailable(cameraId: String) { seen.add(cameraId) }
        }
        val wrappers = compat.first as Map<*, *>
        // A null executor must fail before anything is stored, which the next check confirms.
        assertThrows(IllegalArgumentException::class.java) { host.registerAvailability(null, callback) }
        assertTrue(wrappers.isEmpty())
        host.registerAvailability(C.o_2(), callback)
        // A second registration of the same callback keeps the single entry, keyed by the
        // callback.
        host.registerAvailability(C.o_2(), callback)
        assertEquals(1, wrappers.size)
        addCamera("1")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("1"), seen)
        val wrapper = wrappers[callback] as o.n_2
        // The wrapper is fetched before unregistering, so the test can still call it directly
        // afterwards.
        host.unregisterAvailability(callback)
        // o.n_2 runs the wrapped call only while d is false, under lock c, so "2" reaches seen
        // only if unregistering failed to set d.
        wrapper.onCameraAvailable("2")
        addCamera("3")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("1"), seen)
    }
}

// A camera service that refuses access.
@Implements(CameraManager::class)
class DisabledCameraManager : ShadowCameraManager()
{
    @Implementation
    override fun getCameraCharacteristics(cameraId: String): CameraCharacteristics =
        throw CameraAccessException(CameraAccessException.CAMERA_DISABLED)
}

// A capture session whose bursts complete at once, on the handler it is given.
@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
class BurstSession : ShadowCameraCaptureSessionImpl()
{
    @RealObject
    lateinit var session: CameraCaptureSession

    @Implementation
    fun captureBurst(requests: List<CaptureRequest>, callback: CameraCaptureSession.CaptureCallback, handler: Handler) =
        complete(2, callback, handler)

    @Implementation
    fun setRepeatingBurst(requests: List<CaptureRequest>, callback: CameraCaptureSession.CaptureCallback, handler: Handler) =
        complete(3, callback, handler)

    /**
     * Posting instead of calling means the completion arrives after the burst method has returned
     * its id, when the looper is idled; frame number 0 is fixed.
     */
    private fun complete(sequenceId: Int, callback: CameraCaptureSession.CaptureCallback, handler: Handler) =
        sequenceId.also { handler.post { callback.onCaptureSequenceCompleted(session, sequenceId, 0) } }
}
