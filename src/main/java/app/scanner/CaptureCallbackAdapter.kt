/*
 * Forwards each of the eight capture-session callbacks to a wrapped
 * CameraCaptureSession.CaptureCallback by handing the executor a task that makes the same call
 * with the same arguments. The wrapped callback therefore runs wherever and whenever the executor
 * runs its tasks, not on the thread the camera framework calls from. No argument is copied,
 * checked or changed on the way. With C.o_2, which runs each command at once, the wrapped call
 * finishes on the calling thread before the override returns. With a queueing executor, the
 * wrapped calls arrive in the order that executor runs its tasks.
 */
package app.scanner

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.view.Surface

// Runs each call on the wrapped callback, with the same arguments, on the executor.
class CaptureCallbackAdapter(private val executor: C.o_2, private val callback: CameraCaptureSession.CaptureCallback) :
    CameraCaptureSession.CaptureCallback()
{
    override fun onCaptureStarted(session: CameraCaptureSession, request: CaptureRequest, timestamp: Long, frameNumber: Long) =
        executor.execute { callback.onCaptureStarted(session, request, timestamp, frameNumber) }

    /**
     * The platform class declares onReadoutStarted only from API level 34, so on older releases
     * the framework never calls this override.
     */
    override fun onReadoutStarted(session: CameraCaptureSession, request: CaptureRequest, timestamp: Long, frameNumber: Long) =
        executor.execute { callback.onReadoutStarted(session, request, timestamp, frameNumber) }

    override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) =
        executor.execute { callback.onCaptureProgressed(session, request, partialResult) }

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) =
        executor.execute { callback.onCaptureCompleted(session, request, result) }

    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) =
        executor.execute { callback.onCaptureFailed(session, request, failure) }

    /**
     * Sequence callbacks carry no request, only the sequence id returned by the capture or
     * repeating call that started the sequence.
     */
    override fun onCaptureSequenceCompleted(session: CameraCaptureSession, sequenceId: Int, frameNumber: Long) =
        executor.execute { callback.onCaptureSequenceCompleted(session, sequenceId, frameNumber) }

    override fun onCaptureSequenceAborted(session: CameraCaptureSession, sequenceId: Int) =
        executor.execute { callback.onCaptureSequenceAborted(session, sequenceId) }

    override fun onCaptureBufferLost(session: CameraCaptureSession, request: CaptureRequest, target: Surface, frameNumber: Long) =
        executor.execute { callback.onCaptureBufferLost(session, request, target, frameNumber) }
}
