package app.graphql.adapters

import com.velverel.playbytr.customgraphql.GetCrPartnersQuery

/** Reads and writes [GetCrPartnersQuery.CrPartner] objects of a GraphQL response. */
object CrPartnerAdapter : l3.a_2<GetCrPartnersQuery.CrPartner> {
    /**
     * Each name's index is its case number in a. Reordering or inserting a name here must be
     * matched in the when branches.
     */
    private val FIELD_NAMES = listOf("name", "description", "actionTitle", "actionUrl", "image", "rank")

    override fun a(reader: p3.f_2, customScalarAdapters: l3.i_2): GetCrPartnersQuery.CrPartner {
        var name: String? = null
        var description: String? = null
        var actionTitle: String? = null
        var actionUrl: String? = null
        var image: String? = null
        var rank: String? = null

        // Runs until reader.O0 gives a result other than 0 to 5. Fields never matched stay null,
        // and a repeated field keeps the last value read.
        while (true) {
            when (reader.O0(FIELD_NAMES)) {
                0 -> name = l3.b_2.i.a(reader, customScalarAdapters)
                1 -> description = l3.b_2.i.a(reader, customScalarAdapters)
                2 -> actionTitle = l3.b_2.i.a(reader, customScalarAdapters)
                3 -> actionUrl = l3.b_2.i.a(reader, customScalarAdapters)
                4 -> image = l3.b_2.i.a(reader, customScalarAdapters)
                // rank is held as a String, so it uses the same call as the text fields.
                5 -> rank = l3.b_2.i.a(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetCrPartnersQuery.CrPartner(
            name = name,
            description = description,
            actionTitle = actionTitle,
            actionUrl = actionUrl,
            image = image,
            rank = rank,
        )
    }

    /**
     * Writes names in FIELD_NAMES order. Each name is passed to j0 whether or not its value is
     * null.
     */
    override fun b(writer: p3.g_2, customScalarAdapters: l3.i_2, value: GetCrPartnersQuery.CrPartner) {
        writer.j0("name")
        l3.b_2.i.b(writer, customScalarAdapters, value.name)
        writer.j0("description")
        l3.b_2.i.b(writer, customScalarAdapters, value.description)
        writer.j0("actionTitle")
        l3.b_2.i.b(writer, customScalarAdapters, value.actionTitle)
        writer.j0("actionUrl")
        l3.b_2.i.b(writer, customScalarAdapters, value.actionUrl)
        writer.j0("image")
        l3.b_2.i.b(writer, customScalarAdapters, value.image)
        writer.j0("rank")
        l3.b_2.i.b(writer, customScalarAdapters, value.rank)
    }
}
