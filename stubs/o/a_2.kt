// Stands in for the camera library's camera access exception.
package o

import android.hardware.camera2.CameraAccessException

class a_2(cause: CameraAccessException) : Exception(cause)
