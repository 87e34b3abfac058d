/*
 * Holds one shared database for the process with accessors for five DAOs; getDatabase builds it on
 * the first call and returns the stored instance after that.
 */
package com.velverel.playbytr.empire.db

import android.content.Context
import app.empire.dao.CachedTimeDao
import dao.OpenTableRestaurantDao
import app.empire.dao.RestaurantDao
import app.empire.dao.ShowDao
import dao.VenueDao
import database.BaseDatabase
import database.DatabaseBuilders

abstract class EmpireDb : BaseDatabase() {
    abstract fun restaurantDao(): RestaurantDao
    abstract fun openTableRestaurantDao(): OpenTableRestaurantDao
    abstract fun showDao(): ShowDao
    abstract fun venueDao(): VenueDao
    abstract fun attractionsCachedTimeDao() : CachedTimeDao
    companion object {
        private var instance: EmpireDb? = null

        /**
         * Synchronized, so two threads cannot both see null and build separate instances; the
         * application context is stored so the long-lived instance keeps no activity alive.
         */
        @Synchronized
        fun getDatabase(context: Context): EmpireDb {
            var tempInstance = instance
            if (tempInstance == null) {
                val appcontext = context.applicationContext
                tempInstance = DatabaseBuilders.builder(
                    appcontext,
                    EmpireDb::class.java,
                    "empireDb"
                ).configure().build()
                instance = tempInstance
            }
            return tempInstance
        }
    }
}
