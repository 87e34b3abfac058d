package app.graphql.adapters

import com.velverel.playbytr.customgraphql.GetHowToRedeemQuery

/** Reads and writes [GetHowToRedeemQuery.HowToRedeem] objects of a GraphQL response. */
object HowToRedeemAdapter : l3.a_2<GetHowToRedeemQuery.HowToRedeem> {
    /**
     * rewardsImageV2 is index 4 and rewardsRankV2 is index 5. The when in a relies on this order.
     */
    private val FIELD_NAMES = listOf(
        "name", "rewardsDescription", "rewardsActionTitle", "rewardsActionUrl", "rewardsImageV2", "rewardsRankV2",
    )

    override fun a(reader: p3.f_2, customScalarAdapters: l3.i_2): GetHowToRedeemQuery.HowToRedeem {
        var name: String? = null
        var rewardsDescription: String? = null
        var rewardsActionTitle: String? = null
        var rewardsActionUrl: String? = null
        // Both the list and its elements may be null, unlike rewardsCategoryTable in
        // GetHowToEarnQuery.
        var rewardsImageV2: List<GetHowToRedeemQuery.RewardsImageV2?>? = null
        var rewardsRankV2: Int? = null

        while (true) {
            when (reader.O0(FIELD_NAMES)) {
                0 -> name = l3.b_2.i.a(reader, customScalarAdapters)
                1 -> rewardsDescription = l3.b_2.i.a(reader, customScalarAdapters)
                2 -> rewardsActionTitle = l3.b_2.i.a(reader, customScalarAdapters)
                3 -> rewardsActionUrl = l3.b_2.i.a(reader, customScalarAdapters)
                // Keep this chain identical to the one in b. It has one more l3.b_2.b layer than
                // HowToEarnAdapter's chain, and the declared element type here is nullable.
                4 -> rewardsImageV2 = l3.b_2.b(l3.b_2.a(l3.b_2.b(
                    l3.b_2.d(RewardsImageV2Adapter, false, 1, null)))).a(reader, customScalarAdapters)
                5 -> rewardsRankV2 = l3.b_2.k.a(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetHowToRedeemQuery.HowToRedeem(
            name = name,
            rewardsDescription = rewardsDescription,
            rewardsActionTitle = rewardsActionTitle,
            rewardsActionUrl = rewardsActionUrl,
            rewardsImageV2 = rewardsImageV2,
            rewardsRankV2 = rewardsRankV2,
        )
    }

    /**
     * Writes fields in FIELD_NAMES order. rewardsRankV2 is an Int, so it goes through l3.b_2.k as
     * in the reader.
     */
    override fun b(
        writer: p3.g_2,
        customScalarAdapters: l3.i_2,
        value: GetHowToRedeemQuery.HowToRedeem,
    ) {
        writer.j0("name")
        l3.b_2.i.b(writer, customScalarAdapters, value.name)
        writer.j0("rewardsDescription")
        l3.b_2.i.b(writer, customScalarAdapters, value.rewardsDescription)
        writer.j0("rewardsActionTitle")
        l3.b_2.i.b(writer, customScalarAdapters, value.rewardsActionTitle)
        writer.j0("rewardsActionUrl")
        l3.b_2.i.b(writer, customScalarAdapters, value.rewardsActionUrl)
        writer.j0("rewardsImageV2")
        l3.b_2.b(l3.b_2.a(l3.b_2.b(l3.b_2.d(RewardsImageV2Adapter, false, 1, null)))).b(writer, customScalarAdapters, value.rewardsImageV2)
        writer.j0("rewardsRankV2")
        l3.b_2.k.b(writer, customScalarAdapters, value.rewardsRankV2)
    }
}
