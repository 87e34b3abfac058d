/*
 * Its order comes entirely from the wrapped attraction; propertyName is stored but compareTo
 * ignores it.
 */
package app.attractions.list

import com.velverel.playbytr.attractions.model.BaseAttraction

class OtherAttractionSortKey(
    override val attraction: BaseAttraction,
    private val propertyName: String
) : AttractionSortKey()
