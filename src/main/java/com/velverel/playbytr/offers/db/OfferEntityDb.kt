/*
 * Builds the offer Room database file once and hands out the same instance afterwards, with four
 * DAO getters. Because getDatabase is synchronized, concurrent first calls never build it twice,
 * and on a schema version change the stored data is dropped instead of migrated.
 */
package com.velverel.playbytr.offers.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.offers.dao.CouponDao
import app.offers.dao.OcrmRewardsDao
import app.offers.dao.OfferDao
import app.offers.dao.SfIncentivesDao

internal abstract class OfferEntityDb : RoomDatabase() {

	companion object {
		private var instance: OfferEntityDb? = null

		@Synchronized
		fun getDatabase(context: Context): OfferEntityDb {
			return instance ?: run {
				// The application context keeps the cached database from holding on to an
				// activity.
				val applicationContext = context.applicationContext
				Room.databaseBuilder(applicationContext, OfferEntityDb::class.java, "offerEntityDb.db")
					.fallbackToDestructiveMigration()
					.build()
					.also { instance = it }
			}
		}
	}

	abstract fun getOfferDao(): CouponDao
	abstract fun getOfferItemDao(): SfIncentivesDao
	abstract fun getOfferSyncDao(): OfferDao
	abstract fun getOfferMetaDao(): OcrmRewardsDao
}
