/*
 * Pairs an attraction with a property name as an AttractionSortKey.
 */
package app.attractions.list

import com.velverel.playbytr.attractions.model.BaseAttraction

class AttractionPropertyItem(override val attraction: BaseAttraction, private val propertyName: String) :
    AttractionSortKey()
