// Stands in for the event store: events of each transport context, in its own SQLite database in memory.
package p2

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class g_2(val Z: a_2 = a_2(200))
{
    /** The database, created with the store's schema. */
    val d: SQLiteDatabase = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)")
        execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER, transport_name TEXT, timestamp_ms INTEGER," +
            " uptime_ms INTEGER, payload_encoding TEXT, payload BLOB, code INTEGER, inline BOOLEAN)")
        execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER, name TEXT, value TEXT)")
        execSQL("CREATE TABLE event_payloads (event_id INTEGER, sequence_num INTEGER, bytes BLOB)")
    }

    /** Runs fn over the database in one transaction. */
    fun c(fn: q2.b_2): Any?
    {
        d.beginTransaction()
        try
        {
            return fn.apply(d).also { d.setTransactionSuccessful() }
        }
        finally
        {
            d.endTransaction()
        }
    }

    companion object
    {
        /** The encoding that a row without one gets. */
        const val a0 = "proto"

        /** The row id of ctx, or null. */
        fun b(db: SQLiteDatabase, ctx: j2.b_2): Long? = g(db.query("transport_contexts", arrayOf("_id"),
            "backend_name = ? AND priority = ? AND ifnull(extras, '') = ?", arrayOf(ctx.a, ctx.b.toString(), ctx.c ?: ""),
            null, null, null)) { (it as Cursor).run { if (moveToNext()) getLong(0) else null } } as Long?

        /** Applies fn to cursor, closes it and gives the result. */
        fun g(cursor: Cursor, fn: q2.b_2): Any? = cursor.use { fn.apply(it) }
    }
}
