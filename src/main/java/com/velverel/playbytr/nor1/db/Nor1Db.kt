package com.velverel.playbytr.nor1.db

import android.content.Context
import c2.r_2
import c2.s_2
import app.nor1.availability.Nor1AvailabilityDao

abstract class Nor1Db : s_2() {
    abstract fun getDao(): Nor1AvailabilityDao

    companion object {
        private var instance: Nor1Db? = null

        /**
         * Synchronized so concurrent first callers build only one instance.
         */
        @Synchronized
        fun getDatabase(context: Context): Nor1Db {
            if (instance == null) {
                // The application context is used so the cached instance never holds an Activity.
                instance = r_2.a(context.applicationContext, Nor1Db::class.java, "Nor1Db")
                    .e().d()
            }
            return instance!!
        }
    }
}
