package app.graphql.adapters

import com.velverel.playbytr.customgraphql.GetHowToEarnQuery

/** Reads and writes [GetHowToEarnQuery.HowToEarn] objects of a GraphQL response. */
object HowToEarnAdapter : l3.a_2<GetHowToEarnQuery.HowToEarn> {
    /**
     * A name's index is its case number in a, so keep both in step.
     */
    private val FIELD_NAMES = listOf("rewardsCategoryTitle", "rewardsRankV2", "rewardsCategoryTable")

    override fun a(reader: p3.f_2, customScalarAdapters: l3.i_2): GetHowToEarnQuery.HowToEarn {
        var rewardsCategoryTitle: String? = null
        var rewardsRankV2: Int? = null
        var rewardsCategoryTable: List<GetHowToEarnQuery.RewardsCategoryTable>? = null

        while (true) {
            when (reader.O0(FIELD_NAMES)) {
                0 -> rewardsCategoryTitle = l3.b_2.i.a(reader, customScalarAdapters)
                // This Int field uses l3.b_2.k, not the string call l3.b_2.i. The writer must use
                // the same call.
                1 -> rewardsRankV2 = l3.b_2.k.a(reader, customScalarAdapters)
                // Keep this wrapper chain identical to the one in b. Otherwise written data would
                // not read back in the same shape.
                2 -> rewardsCategoryTable = l3.b_2.b(l3.b_2.a(l3.b_2.d(RewardsCategoryTableAdapter, false, 1, null))).a(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetHowToEarnQuery.HowToEarn(
            rewardsCategoryTitle = rewardsCategoryTitle,
            rewardsRankV2 = rewardsRankV2,
            rewardsCategoryTable = rewardsCategoryTable,
        )
    }

    override fun b(
        writer: p3.g_2,
        customScalarAdapters: l3.i_2,
        value: GetHowToEarnQuery.HowToEarn,
    ) {
        writer.j0("rewardsCategoryTitle")
        l3.b_2.i.b(writer, customScalarAdapters, value.rewardsCategoryTitle)
        writer.j0("rewardsRankV2")
        l3.b_2.k.b(writer, customScalarAdapters, value.rewardsRankV2)
        writer.j0("rewardsCategoryTable")
        l3.b_2.b(l3.b_2.a(l3.b_2.d(RewardsCategoryTableAdapter, false, 1, null))).b(writer, customScalarAdapters, value.rewardsCategoryTable)
    }
}
