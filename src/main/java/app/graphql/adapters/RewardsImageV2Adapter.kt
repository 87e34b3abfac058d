package app.graphql.adapters

import com.velverel.playbytr.customgraphql.GetHowToRedeemQuery

/** Reads and writes [GetHowToRedeemQuery.RewardsImageV2] objects of a GraphQL response. */
object RewardsImageV2Adapter : l3.a_2<GetHowToRedeemQuery.RewardsImageV2> {
    /**
     * Index 0 is transformUrl and 1 is altText, matching the cases in a.
     */
    private val FIELD_NAMES = listOf("transformUrl", "altText")

    override fun a(reader: p3.f_2, customScalarAdapters: l3.i_2): GetHowToRedeemQuery.RewardsImageV2 {
        var transformUrl: String? = null
        var altText: String? = null

        // Any result other than 0 or 1 ends the loop. Unmatched fields stay null, so both may be
        // null.
        while (true) {
            when (reader.O0(FIELD_NAMES)) {
                0 -> transformUrl = l3.b_2.i.a(reader, customScalarAdapters)
                1 -> altText = l3.b_2.i.a(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetHowToRedeemQuery.RewardsImageV2(
            transformUrl = transformUrl,
            altText = altText,
        )
    }

    /**
     * Writes both names even when their values are null.
     */
    override fun b(
        writer: p3.g_2,
        customScalarAdapters: l3.i_2,
        value: GetHowToRedeemQuery.RewardsImageV2,
    ) {
        writer.j0("transformUrl")
        l3.b_2.i.b(writer, customScalarAdapters, value.transformUrl)
        writer.j0("altText")
        l3.b_2.i.b(writer, customScalarAdapters, value.altText)
    }
}
