package com.velverel.playbytr.network.galmevel.model

/**
 * Common properties shared by every kind of mobile card.
 */
sealed class MobileCard {

    /**
     * Only imageUrl and propertyName can be reassigned after construction.
     */
    abstract val name: String
    abstract val webUrl: String
    abstract var imageUrl: String
    abstract val imageDescription: String?
    abstract var propertyName: String?

}
