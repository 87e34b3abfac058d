package com.velverel.playbytr.tortarix.data.db

import android.content.Context
import c2.r_2
import c2.s_2
import app.tortarix.db.TortaRixDao

abstract class TortaRixDb : s_2() {

    abstract val tortaRixDao: TortaRixDao
    companion object {
        /**
         * Read and written only inside synchronized getDatabase, so callers share one instance.
         */
        private var instance: TortaRixDb? = null

        // Builds the database once and reuses the cached instance afterwards
        @Synchronized
        fun getDatabase(context: Context): TortaRixDb {
            instance?.let {
                return it
            }

            // The application context keeps the cached instance from holding an Activity.
            return r_2.a(
                context.applicationContext,
                TortaRixDb::class.java,
                "TortaRixDb"
            )
                .e()
                .d().also {
                    instance = it
                }
        }
    }
}
