// Stands in for the emoji library's metadata item: a flatbuffers table at W in the buffer Z.
package o0

import java.nio.ByteBuffer

class n_2(val Z: ByteBuffer, val W: Int)
{
    /** The offset of the field at vtableOffset in the table's vtable, 0 when the vtable is shorter. */
    fun a(vtableOffset: Int): Int
    {
        val vtable = W - Z.getInt(W)
        return if (vtableOffset < Z.getShort(vtable)) Z.getShort(vtable + vtableOffset).toInt() else 0
    }
}
