/*
 * Models another MobileCard subtype with the same fields as FailureMobileCard; here too only
 * imageUrl and propertyName are mutable.
 */
package com.velverel.playbytr.network.galmevel.model

data class GlobalMobileCard(
    override val name: String,
    override val webUrl: String,
    override var imageUrl: String,
    override val imageDescription: String?,
    override var propertyName: String?,
    val id: String,
    val productId: String,
    val rank: Int
) : MobileCard()
