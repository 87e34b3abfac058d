package com.velverel.playbytr.config.db

import android.content.Context
import c2.r_2
import c2.s_2
import app.tiers.dao.TiersCallDao

abstract class ConfigRepoDb : s_2() {

    abstract fun getConfigDao(): TiersCallDao

    companion object {
        private var instance: ConfigRepoDb? = null

        @Synchronized
        fun getDatabase(context: Context) = instance ?: r_2
            .a(context.applicationContext, ConfigRepoDb::class.java, "ConfigRepoCallDb")
            .e()
            .d()
            .also { instance = it }
    }
}
