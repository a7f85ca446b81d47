// Stands in for the event store's reader of an events cursor: each row becomes a stored event in out.
package j2

import android.database.Cursor
import java.io.ByteArrayOutputStream

class h_2(private val store: p2.g_2, private val out: MutableList<p2.b_2>, private val ctx: b_2, kind: Int) : q2.b_2
{
    override fun apply(x: Any?): Any?
    {
        val row = x as Cursor
        while (row.moveToNext())
        {
            val id = row.getLong(0)
            // A payload that is not inline stands in event_payloads, in pieces.
            val payload = if (row.getInt(7) != 0) row.getBlob(5) else p2.g_2.g(store.d.query("event_payloads",
                arrayOf("bytes"), "event_id = ?", arrayOf(id.toString()), null, null, "sequence_num")) {
                val pieces = it as Cursor
                ByteArrayOutputStream().apply { while (pieces.moveToNext()) write(pieces.getBlob(0)) }.toByteArray()
            } as ByteArray
            out.add(p2.b_2(id, ctx, i_2(row.getString(1), row.getLong(2), row.getLong(3),
                row.getString(4) ?: p2.g_2.a0, payload, if (row.isNull(6)) null else row.getInt(6))))
        }
        return null
    }
}
