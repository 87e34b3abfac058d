/*
 * Persists and reads the fetch time of each cache descriptor in attractions_cached_time_table,
 * converting between LocalDateTime and an epoch-millisecond column through the device's default
 * zone. Pooled and shared statements are acquired per call and released in finally blocks, and
 * both writes run inside their own transaction. The conversion round-trips only while the default
 * zone is unchanged: a time saved under one zone and read under another comes back shifted by the
 * difference between the two offsets.
 */
package com.velverel.playbytr.attractions.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.List;

/**
 * Room-style data access for attractions_cached_time_table: one row per cache descriptor, its
 * time stored as epoch milliseconds in the device's zone.
 */
public final class AttractionsCachedTimeDaoImpl implements AttractionsCachedTimeDao {
    private final RoomDatabase __db;

    /**
     * Built once, so its prepared insert statement is reused across calls.
     */
    private final EntityInsertionAdapter<AttractionsCachedTime> __insertionAdapterOfAttractionsCachedTime;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AttractionsCachedTimeDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAttractionsCachedTime = new EntityInsertionAdapter<AttractionsCachedTime>(__db) {
            @Override
            protected String createQuery() {
                // With OR REPLACE, a row that clashes with an existing one on a unique or primary
                // key replaces it instead of making the insert fail.
                return "INSERT OR REPLACE INTO `attractions_cached_time_table` (`cacheDescriptor`,`time`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, AttractionsCachedTime entity) {
                statement.bindString(1, entity.getCacheDescriptor());
                // Example: 12:00 local in a zone at UTC+02:00 is stored as the milliseconds of
                // 10:00 UTC; a local time inside a daylight-saving gap is moved forward by the
                // gap's length before conversion.
                statement.bindLong(2, entity.getTime().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM attractions_cached_time_table";
            }
        };
    }

    @Override
    public void insert(AttractionsCachedTime cachedTime) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAttractionsCachedTime.insert(cachedTime);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public AttractionsCachedTime findByDescriptor(String descriptor) {
        // Taken from Room's query pool and given back by release() in the finally block, including
        // when the method returns null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM attractions_cached_time_table WHERE cacheDescriptor = ?", 1);
        _statement.bindString(1, descriptor);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up before checking for a row, so a missing column throws
            // IllegalArgumentException even when no descriptor matches.
            final int _cursorIndexOfCacheDescriptor = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheDescriptor");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            // No match returns null; with several matches only the first row is read.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            final LocalDateTime _time = LocalDateTime.ofInstant(Instant.ofEpochMilli(_cursor.getLong(_cursorIndexOfTime)), ZoneId.systemDefault());
            return new AttractionsCachedTime(_cursor.getString(_cursorIndexOfCacheDescriptor), _time);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared DELETE statement is acquired for this call and released in the outer finally,
        // even if the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Empty, because the time conversion is done inline in bind and findByDescriptor, so no Room
     * type converter classes are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
