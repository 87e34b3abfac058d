/*
 * Gson request body for an availability query, serialised under three-letter uppercase keys.
 * Callers build it through create, which takes ten values and fills the remaining three fields
 * with constants.
 */
package com.velverel.playbytr.nor1.model

import com.google.gson.annotations.SerializedName

data class Nor1AvailabilityRequest(

	@SerializedName("PCD")
	val pcd: String,

	@SerializedName("EBC")
	val ebc: String,

	@SerializedName("GAD")
	val gad: String,

	@SerializedName("NMN")
	val nmn: Int,

	@SerializedName("GEM")
	val gem: String,

	@SerializedName("GLN")
	val gln: String,

	@SerializedName("GFN")
	val gfn: String,

	@SerializedName("PRC")
	val prc: String,

	@SerializedName("RCC")
	val rcc: String,

	@SerializedName("TBP")
	val tbp: String,

	@SerializedName("PID")
	val pid: String,

	@SerializedName("LNG")
	val lng: String,

	@SerializedName("PET")
	val pet: String
){
	companion object{
		/**
		 * Copies each argument into the field of the same name, then fixes pid as "CAE", lng as
		 * "en" and pet as "APP", so every request built here sends those same three values.
		 */
		fun create(pcd: String, ebc: String, gad: String, nmn: Int, gem: String, gln: String, gfn: String, prc: String, rcc: String, tbp: String ): Nor1AvailabilityRequest{
			return Nor1AvailabilityRequest(
					pcd = pcd,
					ebc = ebc,
					gad = gad,
					nmn = nmn,
					gem = gem,
					gln = gln,
					gfn = gfn,
					prc = prc,
					rcc = rcc,
					tbp = tbp,
					pid = "CAE",
					lng = "en",
					pet = "APP"
			)
		}
	}
}
