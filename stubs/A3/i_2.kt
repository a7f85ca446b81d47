// Stands in for the event store's reader of a metadata cursor: adds each entry to its event's set.
package A3

import android.database.Cursor

class i_2(private val map: MutableMap<Long, Set<p2.f_2>>) : q2.b_2
{
    override fun apply(x: Any?): Any?
    {
        val row = x as Cursor
        while (row.moveToNext())
        {
            val id = row.getLong(0)
            map[id] = map[id].orEmpty() + p2.f_2(row.getString(1), row.getString(2))
        }
        return null
    }
}
