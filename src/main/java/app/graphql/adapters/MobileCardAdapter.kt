package app.graphql.adapters

import com.velverel.playbytr.customgraphql.GetGalmeVelQuery

/** Reads and writes [GetGalmeVelQuery.MobileCard] objects of a GraphQL response; "id" is required. */
object MobileCardAdapter : l3.a_2<GetGalmeVelQuery.MobileCard> {
    /**
     * Eight names, indexes 0 to 7, each matched by one case in a. id at 0 is the only field with a
     * fallback when missing.
     */
    private val FIELD_NAMES = listOf(
        "id", "featuredImageV2", "featuredRankV2", "mobileCardCategory", "rewardsActionTitle", "rewardsActionUrl", "productId", "propertyCode",
    )

    override fun a(reader: p3.f_2, customScalarAdapters: l3.i_2): GetGalmeVelQuery.MobileCard {
        var id: String? = null
        // A nullable list of nullable images: a card may have no list, an empty list or null
        // entries.
        var featuredImageV2: List<GetGalmeVelQuery.FeaturedImageV2?>? = null
        var featuredRankV2: Int? = null
        var mobileCardCategory: String? = null
        var rewardsActionTitle: String? = null
        var rewardsActionUrl: String? = null
        var productId: String? = null
        var propertyCode: String? = null

        while (true) {
            when (reader.O0(FIELD_NAMES)) {
                0 -> id = l3.b_2.a.a(reader, customScalarAdapters)
                // Must match the chain used for featuredImageV2 in b. Different chains for reading
                // and writing would disagree on shape.
                1 -> featuredImageV2 = l3.b_2.b(l3.b_2.a(l3.b_2.b(
                    l3.b_2.d(FeaturedImageV2Adapter, false, 1, null)))).a(reader, customScalarAdapters)
                // An Int field, read with l3.b_2.k. The writer uses the same call.
                2 -> featuredRankV2 = l3.b_2.k.a(reader, customScalarAdapters)
                3 -> mobileCardCategory = l3.b_2.i.a(reader, customScalarAdapters)
                4 -> rewardsActionTitle = l3.b_2.i.a(reader, customScalarAdapters)
                5 -> rewardsActionUrl = l3.b_2.i.a(reader, customScalarAdapters)
                6 -> productId = l3.b_2.i.a(reader, customScalarAdapters)
                7 -> propertyCode = l3.b_2.i.a(reader, customScalarAdapters)
                else -> break
            }
        }

        // l3.f_2.a(reader, "id") runs only when id is still null after the loop. Other fields are
        // passed through as read, possibly null.
        return GetGalmeVelQuery.MobileCard(
            id = id ?: l3.f_2.a(reader, "id"),
            featuredImageV2 = featuredImageV2,
            featuredRankV2 = featuredRankV2,
            mobileCardCategory = mobileCardCategory,
            rewardsActionTitle = rewardsActionTitle,
            rewardsActionUrl = rewardsActionUrl,
            productId = productId,
            propertyCode = propertyCode,
        )
    }

    /**
     * Writes all eight fields in FIELD_NAMES order, starting with id through l3.b_2.a as in a.
     */
    override fun b(
        writer: p3.g_2,
        customScalarAdapters: l3.i_2,
        value: GetGalmeVelQuery.MobileCard,
    ) {
        writer.j0("id")
        l3.b_2.a.b(writer, customScalarAdapters, value.id)
        writer.j0("featuredImageV2")
        l3.b_2.b(l3.b_2.a(l3.b_2.b(l3.b_2.d(FeaturedImageV2Adapter, false, 1, null)))).b(writer, customScalarAdapters, value.featuredImageV2)
        writer.j0("featuredRankV2")
        l3.b_2.k.b(writer, customScalarAdapters, value.featuredRankV2)
        writer.j0("mobileCardCategory")
        l3.b_2.i.b(writer, customScalarAdapters, value.mobileCardCategory)
        writer.j0("rewardsActionTitle")
        l3.b_2.i.b(writer, customScalarAdapters, value.rewardsActionTitle)
        writer.j0("rewardsActionUrl")
        l3.b_2.i.b(writer, customScalarAdapters, value.rewardsActionUrl)
        writer.j0("productId")
        l3.b_2.i.b(writer, customScalarAdapters, value.productId)
        writer.j0("propertyCode")
        l3.b_2.i.b(writer, customScalarAdapters, value.propertyCode)
    }
}
