// Stands in for the camera library's availability callback that runs the wrapped one on an executor.
package o

import android.hardware.camera2.CameraManager
import java.util.concurrent.Executor

class n_2(private val executor: Executor, private val callback: CameraManager.AvailabilityCallback) :
    CameraManager.AvailabilityCallback()
{
    val c = Any()
    var d = false

    override fun onCameraAvailable(cameraId: String) = run { callback.onCameraAvailable(cameraId) }

    override fun onCameraUnavailable(cameraId: String) = run { callback.onCameraUnavailable(cameraId) }

    private fun run(call: () -> Unit) = executor.execute { synchronized(c) { if (!d) call() } }
}
