/*
 * Models one MobileCard subtype that adds id, productId and rank; only imageUrl and propertyName
 * can change after construction.
 */
package com.velverel.playbytr.network.galmevel.model

data class FailureMobileCard(
    override val name: String,
    override val webUrl: String,
    override var imageUrl: String,
    override val imageDescription: String?,
    override var propertyName: String?,
    val id: String,
    val productId: String,
    val rank: Int
) : MobileCard()
