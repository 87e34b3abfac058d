package com.velverel.playbytr.offers.db

import android.content.Context
import app.offers.dao.CouponDao
import app.offers.dao.CouponDao2
import app.offers.dao.OcrmRewardDao
import app.offers.dao.OfferDao
import c2.r_2
import c2.s_2

internal abstract class OfferEntityDb : s_2() {

	companion object {
		private var instance: OfferEntityDb? = null

		/**
		 * Synchronized so concurrent first calls create a single instance; the application context
		 * keeps the singleton from holding an activity.
		 */
		@Synchronized
		fun getDatabase(context: Context): OfferEntityDb {
			return instance ?: run {
				val applicationContext = context.applicationContext
				r_2.a(applicationContext, OfferEntityDb::class.java, "offerEntityDb.db")
					.e()
					.d()
					.also { instance = it }
			}
		}
	}

	abstract fun getOfferDao(): CouponDao
	abstract fun getOfferItemDao(): CouponDao2
	abstract fun getOfferSyncDao(): OfferDao
	abstract fun getOfferMetaDao(): OcrmRewardDao
}
