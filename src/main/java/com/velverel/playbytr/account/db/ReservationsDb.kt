/*
 * Provides one shared database object per process and exposes four DAOs through it. getDatabase
 * creates the object on its first call and returns the cached one on every later call. Three
 * migration objects are passed in when the object is built, each constructed with the two numbers
 * that appear in its name.
 */
package com.velverel.playbytr.account.db

import android.content.Context
import dao.CasinoDao
import dao.EarnDao
import dao.HotelReservationDao
import dao.RewardsDao
import e1.v_2
import e1.w_2
import f1.a_2
import i1.g_2
import migration.MigrationSupport

abstract class ReservationsDb : w_2() {

    /**
     * Callers get each DAO through these abstract properties on the single instance returned by
     * getDatabase, and a concrete subclass supplies them.
     */
    abstract val hotelReservationDao: HotelReservationDao
    abstract val casinoDao: CasinoDao
    abstract val rewardsDao: RewardsDao
    abstract val earnDao: EarnDao

    companion object {
        /**
         * This is only read and written inside the synchronized getDatabase, so two threads cannot
         * both see null and build two instances.
         */
        private var instance: ReservationsDb? = null

        private val MIGRATION_1_2: a_2 = object : a_2(1, 2) {
            override fun a(database: g_2) {
                // The empty-string default gives rows that already exist a value. Without it,
                // adding a NOT NULL column to a table that already holds rows would fail.
                database.v("ALTER TABLE hotelReservations ADD COLUMN checkInTimeStamp TEXT NOT NULL DEFAULT ''")
                database.v("ALTER TABLE hotelReservations ADD COLUMN checkOutTimeStamp TEXT NOT NULL DEFAULT ''")
                database.v("ALTER TABLE hotelReservations ADD COLUMN dispCheckInTimeStamp TEXT NOT NULL DEFAULT ''")
                database.v("ALTER TABLE hotelReservations ADD COLUMN dispCheckOutTimeStamp TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_2_3 = object : a_2(2, 3) {
            override fun a(database: g_2) {
                // This ignores the database argument and delegates to MigrationSupport, as
                // MIGRATION_4_5 does, so a change to migrate() affects both steps.
                MigrationSupport.instance.migrate()
            }
        }

        private val MIGRATION_4_5 = object : a_2(4, 5) {
            override fun a(database: g_2) {
                MigrationSupport.instance.migrate()
            }
        }

        @Synchronized
        fun getDatabase(context: Context): ReservationsDb {
            if (instance == null) {
                instance =
                    v_2.a(
                        context.applicationContext,
                        ReservationsDb::class.java,
                        "ReservationsDb"
                    )
                        .e()
                        .b(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_4_5)
                        .d()
            }
            // This cannot be null here, because the block above assigned it while the same lock
            // was held.
            return instance!!
        }
    }
}
