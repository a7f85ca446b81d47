package app.scanner

import android.hardware.camera2.CameraDevice

// Runs each call on the wrapped callback, with the same arguments, on the executor.
class CameraStateAdapter(private val executor: C.o_2, private val callback: CameraDevice.StateCallback) :
    CameraDevice.StateCallback()
{
    override fun onOpened(camera: CameraDevice) = executor.execute { callback.onOpened(camera) }

    override fun onClosed(camera: CameraDevice) = executor.execute { callback.onClosed(camera) }

    override fun onDisconnected(camera: CameraDevice) = executor.execute { callback.onDisconnected(camera) }

    override fun onError(camera: CameraDevice, error: Int) = executor.execute { callback.onError(camera, error) }
}
