/*
 * Orders keys by the attraction's id, then by name, market and propCode, each later field breaking
 * ties in the earlier ones; compareValuesBy puts null before non-null. The subclass and its
 * property name play no part, so two keys wrapping equal fields compare as 0.
 */
package app.attractions.list

import com.velverel.playbytr.attractions.model.BaseAttraction

sealed class AttractionSortKey : Comparable<AttractionSortKey> {
    /**
     * The [BaseAttraction] for this [AttractionSortKey].
     */
    abstract val attraction: BaseAttraction

    override fun compareTo(other: AttractionSortKey): Int {
        return compareValuesBy(
            this, other,
            { it.attraction.id },
            { it.attraction.name },
            { it.attraction.market },
            { it.attraction.propCode }
        )
    }
}
