/*
 * Room database holding hotel, restaurant and show reservations plus hotel rooms. It is built once
 * per process in getDatabase, and later calls return that same instance. Callers reach tables only
 * through the abstract DAO getters, which Room implements. On upgrade, Room applies the registered
 * migrations in version order.
 */
package com.velverel.playbytr.reservations.db

import android.content.Context

import app.dao.HotelReservationDao
import app.dao.HotelRoomDao
import app.dao.RestaurantReservationDao
import app.dao.ShowReservationDao
import app.reservations.cache.ReservationCache

import androidx.room.Room
import androidx.room.RoomDatabase

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class ReservationsDb : RoomDatabase() {
    abstract fun getHotelReservationDao(): HotelReservationDao
    abstract fun getRestaurantReservationDao(): RestaurantReservationDao
    abstract fun getShowReservationDao(): ShowReservationDao
    abstract fun getCheckoutDao(): HotelRoomDao

    companion object {
        /**
         * Stays null until the first getDatabase call builds the database.
         */
        private var instance: ReservationsDb? = null

        @Synchronized
        fun getDatabase(context: Context): ReservationsDb {
            if (instance == null) {
                // Uses the application context so the singleton does not keep an Activity alive.
                // Room drops and recreates every table for any upgrade step with no registered
                // migration, such as 3 to 4, because of the destructive fallback.
                instance =
                    Room
                        .databaseBuilder(
                            context.applicationContext, ReservationsDb::class.java,
                            "ReservationsDb"
                        )
                        .fallbackToDestructiveMigration()
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_4_5, MIGRATION_5_6)
                        .build()
            }
            return instance!!
        }

        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing rows receive an empty string, which satisfies the NOT NULL constraint
                // on the new column.
                db.execSQL("ALTER TABLE hotelReservations ADD COLUMN checkInTimeStamp TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE hotelReservations ADD COLUMN checkOutTimeStamp TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE hotelReservations ADD COLUMN dispCheckInTimeStamp TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE hotelReservations ADD COLUMN dispCheckOutTimeStamp TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Leaves every table unchanged and only empties ReservationCache, as the 4-to-5
                // and 5-to-6 migrations also do.
                ReservationCache.clearCache()
            }
        }
        private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                ReservationCache.clearCache()
            }
        }

        private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                ReservationCache.clearCache()
            }
        }
    }
}
