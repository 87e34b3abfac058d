/*
 * An immutable, Serializable classification whose nested levels form a tree: Segment lists Genres,
 * Genre lists subgenre levels, and Type lists subtypes.
 */
package com.velverel.playbytr.ticketmaster.model

import java.io.Serializable

data class Classification(
    val primary: Boolean?,
    val segment: Segment?,
    val genre: ClassificationLevel?,
    val subGenre: ClassificationLevel?,
    val type: Type?,
    val subType: ClassificationLevel?,
    val family: Boolean?
) : Serializable {

    /**
     * An open base that carries id, name and locale. It does not override equals, so these levels,
     * unlike the enclosing data class, compare by reference.
     */
    open class ClassificationLevel(
        val id: String?,
        val name: String?,
        val locale: String?
    ) : Serializable

    /**
     * The id, name and locale parameters only feed the base constructor.
     */
    class Segment(
        val genres: List<Genre>?,
        id: String?, name: String?, locale: String?
    ) : ClassificationLevel(id, name, locale) {

        class Genre(
            val subgenres: List<ClassificationLevel>?,
            id: String?, name: String?, locale: String?
        ) : ClassificationLevel(id, name, locale)
    }

    class Type(
        val subTypes: List<ClassificationLevel>?,
        id: String?, name: String?, locale: String?
    ) : ClassificationLevel(id, name, locale)
}
