package app.graphql.adapters

import com.velverel.playbytr.customgraphql.GetMarketsQuery

/** Reads and writes [GetMarketsQuery.Market] objects of a GraphQL response; "id" is required. */
object MarketAdapter : l3.a_2<GetMarketsQuery.Market> {
    /**
     * A name's index is its case number in a. Case 0 fills id, the only field with a fallback when
     * missing.
     */
    private val FIELD_NAMES = listOf(
        "id",
        "name",
        "longitudeV2",
        "latitudeV2",
        "maxLatitudeV2",
        "maxLongitudeV2",
        "minLatitudeV2",
        "minLongitudeV2",
    )

    override fun a(reader: p3.f_2, customScalarAdapters: l3.i_2): GetMarketsQuery.Market {
        var id: String? = null
        var name: String? = null
        var longitudeV2: Double? = null
        var latitudeV2: Double? = null
        // Max and min values are stored as read. Nothing here checks that min is below max or that
        // values lie within latitude or longitude range.
        var maxLatitudeV2: Double? = null
        var maxLongitudeV2: Double? = null
        var minLatitudeV2: Double? = null
        var minLongitudeV2: Double? = null

        while (true) {
            when (reader.O0(FIELD_NAMES)) {
                // Only id uses l3.b_2.a. All coordinates use l3.b_2.j as Double?.
                0 -> id = l3.b_2.a.a(reader, customScalarAdapters)
                1 -> name = l3.b_2.i.a(reader, customScalarAdapters)
                2 -> longitudeV2 = l3.b_2.j.a(reader, customScalarAdapters)
                3 -> latitudeV2 = l3.b_2.j.a(reader, customScalarAdapters)
                4 -> maxLatitudeV2 = l3.b_2.j.a(reader, customScalarAdapters)
                5 -> maxLongitudeV2 = l3.b_2.j.a(reader, customScalarAdapters)
                6 -> minLatitudeV2 = l3.b_2.j.a(reader, customScalarAdapters)
                7 -> minLongitudeV2 = l3.b_2.j.a(reader, customScalarAdapters)
                else -> break
            }
        }

        // l3.f_2.a(reader, "id") runs only when no id was read. Every other field may stay null.
        return GetMarketsQuery.Market(
            id = id ?: l3.f_2.a(reader, "id"),
            name = name,
            longitudeV2 = longitudeV2,
            latitudeV2 = latitudeV2,
            maxLatitudeV2 = maxLatitudeV2,
            maxLongitudeV2 = maxLongitudeV2,
            minLatitudeV2 = minLatitudeV2,
            minLongitudeV2 = minLongitudeV2,
        )
    }

    /**
     * Writes id first with the same call used to read it, then the rest in FIELD_NAMES order.
     */
    override fun b(
        writer: p3.g_2,
        customScalarAdapters: l3.i_2,
        value: GetMarketsQuery.Market,
    ) {
        writer.j0("id")
        l3.b_2.a.b(writer, customScalarAdapters, value.id)
        writer.j0("name")
        l3.b_2.i.b(writer, customScalarAdapters, value.name)
        writer.j0("longitudeV2")
        l3.b_2.j.b(writer, customScalarAdapters, value.longitudeV2)
        writer.j0("latitudeV2")
        l3.b_2.j.b(writer, customScalarAdapters, value.latitudeV2)
        writer.j0("maxLatitudeV2")
        l3.b_2.j.b(writer, customScalarAdapters, value.maxLatitudeV2)
        writer.j0("maxLongitudeV2")
        l3.b_2.j.b(writer, customScalarAdapters, value.maxLongitudeV2)
        writer.j0("minLatitudeV2")
        l3.b_2.j.b(writer, customScalarAdapters, value.minLatitudeV2)
        writer.j0("minLongitudeV2")
        l3.b_2.j.b(writer, customScalarAdapters, value.minLongitudeV2)
    }
}
