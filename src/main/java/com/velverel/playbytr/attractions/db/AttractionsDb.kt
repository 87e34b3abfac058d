/*
 * Defines the Room database for cached attraction data, exposing its two DAOs through one shared
 * instance. getDatabase builds that instance on the first call, registers the upgrade steps below
 * and stores it, so later calls return the same object. Each step either empties the cache-time
 * table or adds columns to existing tables, giving old rows a defined value for every new column.
 * When no chain of registered steps links the installed version to the current one, Room drops and
 * recreates the tables instead.
 */
package com.velverel.playbytr.attractions.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class AttractionsDb : RoomDatabase() {

    abstract fun getCachedTimeDao(): AttractionsCachedTimeDao

    abstract fun getAttractionDao(): AttractionDao

    companion object {

        /**
         * Holds the one built database; it is read and written only inside the synchronized
         * getDatabase.
         */
        private var instance: AttractionsDb? = null

        private val MIGRATION_1_2 = Migration1To2()

        /**
         * Removes every cache-time row but keeps the table, so no timestamp written before the
         * upgrade carries over.
         */
        private class Migration1To2 : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DELETE FROM attractions_cached_time_table")
            }
        }

        private val MIGRATION_5_6 = Migration5To6()

        private class Migration5To6 : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DELETE FROM attractions_cached_time_table")
            }
        }

        private val MIGRATION_8_9 = Migration8To9()

        private class Migration8To9 : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DELETE FROM attractions_cached_time_table")
            }
        }

        private val MIGRATION_9_10 = Migration9To10()

        private class Migration9To10 : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column is nullable with no default, so existing hotel rows get NULL.
                database.execSQL("ALTER TABLE hotels ADD COLUMN marketCode TEXT")
            }
        }

        private val MIGRATION_11_12 = Migration11To12()

        private class Migration11To12 : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite only adds a NOT NULL column when a non-null default is given; existing
                // rows in all five tables receive 0.
                database.execSQL("ALTER TABLE hotels ADD COLUMN isFromEmpire INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE shows ADD COLUMN isFromEmpire INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE restaurants ADD COLUMN isFromEmpire INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE things_to_do ADD COLUMN isFromEmpire INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE no_type_attraction ADD COLUMN isFromEmpire INTEGER NOT NULL DEFAULT 0")

                // Existing rows in each table get an empty string for mapPoi.
                database.execSQL("ALTER TABLE hotels ADD COLUMN mapPoi TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE shows ADD COLUMN mapPoi TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE restaurants ADD COLUMN mapPoi TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE things_to_do ADD COLUMN mapPoi TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE no_type_attraction ADD COLUMN mapPoi TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_12_13 = Migration12To13()

        private class Migration12To13 : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column is nullable with an explicit NULL default, so existing rows in all
                // five tables start with no category.
                database.execSQL("ALTER TABLE hotels ADD COLUMN categoryId TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE shows ADD COLUMN categoryId TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE restaurants ADD COLUMN categoryId TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE things_to_do ADD COLUMN categoryId TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE no_type_attraction ADD COLUMN categoryId TEXT DEFAULT NULL")
            }
        }

        private val MIGRATION_13_14 = Migration13To14()

        private class Migration13To14 : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Only hotels gain these columns; the check-in flag defaults to 0, and the
                // timezone and window fields default to NULL.
                database.execSQL("ALTER TABLE hotels ADD COLUMN timezone TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE hotels ADD COLUMN propertyTimezone TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE hotels ADD COLUMN digitalCheckInIsActive INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE hotels ADD COLUMN digitalCheckInWindowStart TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE hotels ADD COLUMN digitalCheckInWindowEnd TEXT DEFAULT NULL")
            }
        }

        private val MIGRATION_13_14_NOOP = Migration13To14Noop()

        private class Migration13To14Noop : Migration(13, 14) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // noop
            }
        }

        @Synchronized
        fun getDatabase(context: Context): AttractionsDb {
            return instance ?: run {
                // The application context keeps the long-lived instance from holding an Activity,
                // and "attractionsDb" is the database file name. With
                // fallbackToDestructiveMigration, a database at version 10, which no registered
                // step starts from, is rebuilt empty when opened at any later version.
                Room.databaseBuilder(
                    context.applicationContext,
                    AttractionsDb::class.java,
                    "attractionsDb"
                ).fallbackToDestructiveMigration().addMigrations(
                    MIGRATION_1_2,
                    MIGRATION_5_6,
                    MIGRATION_8_9,
                    MIGRATION_9_10,
                    MIGRATION_11_12,
                    MIGRATION_12_13,
                    MIGRATION_13_14_NOOP,
                    MIGRATION_13_14
                ).build().also { instance = it }
            }
        }
    }
}
