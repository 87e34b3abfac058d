package app.graphql.adapters

import com.velverel.playbytr.customgraphql.GetGalmeVelQuery

/** Reads and writes [GetGalmeVelQuery.FeaturedImageV2] objects of a GraphQL response. */
object FeaturedImageV2Adapter : l3.a_2<GetGalmeVelQuery.FeaturedImageV2> {
    /**
     * transformUrl is case 0 and altText case 1 in a, so this order must stay in step.
     */
    private val FIELD_NAMES = listOf("transformUrl", "altText")

    override fun a(reader: p3.f_2, customScalarAdapters: l3.i_2): GetGalmeVelQuery.FeaturedImageV2 {
        var transformUrl: String? = null
        var altText: String? = null

        // The loop ends at any other result. Either field can be left null.
        while (true) {
            when (reader.O0(FIELD_NAMES)) {
                0 -> transformUrl = l3.b_2.i.a(reader, customScalarAdapters)
                1 -> altText = l3.b_2.i.a(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetGalmeVelQuery.FeaturedImageV2(
            transformUrl = transformUrl,
            altText = altText,
        )
    }

    /**
     * Both names are written even when their values are null.
     */
    override fun b(
        writer: p3.g_2,
        customScalarAdapters: l3.i_2,
        value: GetGalmeVelQuery.FeaturedImageV2,
    ) {
        writer.j0("transformUrl")
        l3.b_2.i.b(writer, customScalarAdapters, value.transformUrl)
        writer.j0("altText")
        l3.b_2.i.b(writer, customScalarAdapters, value.altText)
    }
}
