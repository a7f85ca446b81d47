// Stands in for the camera library's quirk of devices that support extra output sizes.
package androidx.camera.camera2.internal.compat.quirk

class ExtraSupportedOutputSizeQuirk
