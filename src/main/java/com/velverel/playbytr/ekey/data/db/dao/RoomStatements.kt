package com.velverel.playbytr.ekey.data.db.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.util.createCancellationSignal
import androidx.sqlite.db.SimpleSQLiteQuery
import java.util.concurrent.Callable

/*
 * The statements the key DAOs run, as Room's generated DAOs run them (this build runs no Room
 * annotation processor): off the caller's thread through CoroutinesRoom, values bound as parameters.
 */

/** Runs one changing statement in a transaction. */
internal suspend fun RoomDatabase.write(sql: String, vararg args: Any?) {
    CoroutinesRoom.execute(this, true, Callable {
        runInTransaction(Callable {
            compileStatement(sql).use { SimpleSQLiteQuery.bind(it, args); it.executeUpdateDelete() }
        })
    })
}

/** Reads every row of a query through [row]. */
internal suspend fun <T> RoomDatabase.read(sql: String, vararg args: Any?, row: (Cursor) -> T): List<T> =
    CoroutinesRoom.execute(this, false, createCancellationSignal(), Callable {
        query(SimpleSQLiteQuery(sql, args)).use { cursor ->
            buildList { while (cursor.moveToNext()) add(row(cursor)) }
        }
    })

internal fun Cursor.string(column: String): String? =
    getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

internal fun Cursor.long(column: String): Long? =
    getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }
