/*
 * Converts one rewards tier object of the GetTiersQuery response between JSON and
 * GetTiersQuery.RewardsTier, which has twelve fields. fromJson reads fields in whatever order they
 * arrive into local nullable variables, then builds the tier once the field loop ends. toJson
 * writes the same twelve names in a fixed order. The two list fields hand each element to
 * RewardsTopBenefitsTableAdapter or RewardsTierMobileImageAdapter, wrapped by obj() so those
 * adapters run inside an opened JSON object. Neither method begins or ends the tier's own object,
 * so the caller must have the reader or writer positioned inside it.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import com.velverel.playbytr.customgraphql.GetTiersQuery

/**
 * Adapter for [com.velverel.playbytr.customgraphql.GetTiersQuery.RewardsTier]
 */
object RewardsTierAdapter: Adapter<GetTiersQuery.RewardsTier> {
    /**
     * Each name's position is the index that selectName returns and that the when in fromJson maps
     * to a field, so any reordering or insertion here must be matched there; for example
     * "isEarnable" at index 8 fills _isEarnable.
     */
    private val FIELD_NAMES = listOf("rewardsTierName", "tierMaximumCreditsV2", "tierMinimumCreditsV2", "guestProfileTierCode", "rewardsTierColor", "rewardsTierFontColor", "rewardsTopBenefitsTable", "rewardsTierMobileImageV2", "isEarnable", "isPublic", "byInvitation", "airshipTag")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTiersQuery.RewardsTier {
        // Every field starts as null, so a field missing from the JSON stays null in the built
        // tier.
        var _rewardsTierName: String? = null
        var _tierMaximumCreditsV2: Int? = null
        var _tierMinimumCreditsV2: Int? = null
        var _guestProfileTierCode: String? = null
        var _rewardsTierColor: String? = null
        var _rewardsTierFontColor: String? = null
        var _rewardsTopBenefitsTable: List<GetTiersQuery.RewardsTopBenefitsTable>? = null
        var _rewardsTierMobileImageV2: List<GetTiersQuery.RewardsTierMobileImageV2?>? = null
        var _isEarnable: Boolean? = null
        var _isPublic: Boolean? = null
        var _byInvitation: Boolean? = null
        var _airshipTag: String? = null

        // Each pass reads one known field; if a name appears twice, the later value overwrites the
        // earlier one.
        loop@ while (true) {
            // Any result outside 0 to 11 goes to the else branch, which ends the loop and moves on
            // to building the tier.
            when(reader.selectName(FIELD_NAMES)) {
                0 -> _rewardsTierName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> _tierMaximumCreditsV2 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> _tierMinimumCreditsV2 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                3 -> _guestProfileTierCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> _rewardsTierColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> _rewardsTierFontColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Reads a possibly null JSON array whose elements are each a non-null benefits
                // object; for example [{"autoIncrementedId":"1","entry":"x"}] gives a one-element
                // list.
                6 -> _rewardsTopBenefitsTable = RewardsTopBenefitsTableAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                // The inner nullable() also lets single array elements be null, so [null,
                // {"transformUrl":"u"}] gives a two-element list whose first item is null.
                7 -> _rewardsTierMobileImageV2 = RewardsTierMobileImageAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                8 -> _isEarnable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                9 -> _isPublic = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                10 -> _byInvitation = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                11 -> _airshipTag = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Fields are passed by name, so their order here need not follow FIELD_NAMES.
        return GetTiersQuery.RewardsTier(
            rewardsTierName = _rewardsTierName,
            tierMaximumCreditsV2 = _tierMaximumCreditsV2,
            tierMinimumCreditsV2 = _tierMinimumCreditsV2,
            guestProfileTierCode = _guestProfileTierCode,
            rewardsTierColor = _rewardsTierColor,
            rewardsTierFontColor = _rewardsTierFontColor,
            rewardsTopBenefitsTable = _rewardsTopBenefitsTable,
            rewardsTierMobileImageV2 = _rewardsTierMobileImageV2,
            isEarnable = _isEarnable,
            isPublic = _isPublic,
            byInvitation = _byInvitation,
            airshipTag = _airshipTag
        )
    }

    /**
     * Every field name is written even when its value is null, so the output always carries all
     * twelve keys, and the Nullable adapters write JSON null for null values.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTiersQuery.RewardsTier) {
        writer.name("rewardsTierName")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rewardsTierName)
        writer.name("tierMaximumCreditsV2")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.tierMaximumCreditsV2)
        writer.name("tierMinimumCreditsV2")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.tierMinimumCreditsV2)
        writer.name("guestProfileTierCode")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.guestProfileTierCode)
        writer.name("rewardsTierColor")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rewardsTierColor)
        writer.name("rewardsTierFontColor")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rewardsTierFontColor)
        writer.name("rewardsTopBenefitsTable")
        // Both list fields are written as a nullable list of nullable objects, so a null list or a
        // null element comes out as JSON null.
        RewardsTopBenefitsTableAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.rewardsTopBenefitsTable)
        writer.name("rewardsTierMobileImageV2")
        RewardsTierMobileImageAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.rewardsTierMobileImageV2)
        writer.name("isEarnable")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isEarnable)
        writer.name("isPublic")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPublic)
        writer.name("byInvitation")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.byInvitation)
        writer.name("airshipTag")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.airshipTag)
    }
}
