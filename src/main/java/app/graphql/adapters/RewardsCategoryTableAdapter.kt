package app.graphql.adapters

import com.velverel.playbytr.customgraphql.GetHowToEarnQuery

/** Reads and writes [GetHowToEarnQuery.RewardsCategoryTable] objects of a GraphQL response. */
object RewardsCategoryTableAdapter : l3.a_2<GetHowToEarnQuery.RewardsCategoryTable> {
    /**
     * Order sets the case numbers in a: name is 0 and autoIncrementedId is 5. Adding a field needs
     * a new case and a new local.
     */
    private val FIELD_NAMES = listOf(
        "name", "tierCredits", "rewardCredits", "imageUrl", "rewardsMessage", "autoIncrementedId",
    )

    override fun a(reader: p3.f_2, customScalarAdapters: l3.i_2): GetHowToEarnQuery.RewardsCategoryTable {
        var name: String? = null
        // tierCredits and rewardCredits are kept as strings, not numbers, and pass through
        // l3.b_2.i in both directions.
        var tierCredits: String? = null
        var rewardCredits: String? = null
        var imageUrl: String? = null
        var rewardsMessage: String? = null
        var autoIncrementedId: String? = null

        // Stops at the first result outside 0 to 5. Fields absent from the response stay null.
        while (true) {
            when (reader.O0(FIELD_NAMES)) {
                0 -> name = l3.b_2.i.a(reader, customScalarAdapters)
                1 -> tierCredits = l3.b_2.i.a(reader, customScalarAdapters)
                2 -> rewardCredits = l3.b_2.i.a(reader, customScalarAdapters)
                3 -> imageUrl = l3.b_2.i.a(reader, customScalarAdapters)
                4 -> rewardsMessage = l3.b_2.i.a(reader, customScalarAdapters)
                5 -> autoIncrementedId = l3.b_2.i.a(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetHowToEarnQuery.RewardsCategoryTable(
            name = name,
            tierCredits = tierCredits,
            rewardCredits = rewardCredits,
            imageUrl = imageUrl,
            rewardsMessage = rewardsMessage,
            autoIncrementedId = autoIncrementedId,
        )
    }

    /**
     * Emits all six fields in FIELD_NAMES order. A null value still gets its name written.
     */
    override fun b(
        writer: p3.g_2,
        customScalarAdapters: l3.i_2,
        value: GetHowToEarnQuery.RewardsCategoryTable,
    ) {
        writer.j0("name")
        l3.b_2.i.b(writer, customScalarAdapters, value.name)
        writer.j0("tierCredits")
        l3.b_2.i.b(writer, customScalarAdapters, value.tierCredits)
        writer.j0("rewardCredits")
        l3.b_2.i.b(writer, customScalarAdapters, value.rewardCredits)
        writer.j0("imageUrl")
        l3.b_2.i.b(writer, customScalarAdapters, value.imageUrl)
        writer.j0("rewardsMessage")
        l3.b_2.i.b(writer, customScalarAdapters, value.rewardsMessage)
        writer.j0("autoIncrementedId")
        l3.b_2.i.b(writer, customScalarAdapters, value.autoIncrementedId)
    }
}
