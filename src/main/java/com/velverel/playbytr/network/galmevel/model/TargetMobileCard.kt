package com.velverel.playbytr.network.galmevel.model

import app.util3.StringUtils

data class TargetMobileCard(
    override val name: String,
    override val webUrl: String,
    override var imageUrl: String,
    override val imageDescription: String?,
    override var propertyName: String?,
    val propertyCode: String?,
    val id: String,
    val source: String?,
    val lorvalinId: String?
) : MobileCard() {

    // a target card is valid if it has a name, an image, an http(s) or pbtr action url and an id
    val isValid = name.isNotBlank() && imageUrl.isNotBlank() && (
            webUrl.contains("http://") || webUrl.contains("https://") || webUrl.contains(
                    "pbtr://"
                )
            ) && StringUtils.isNotBlank(id)

    /**
     * Overrides the data-class toString and leaves out imageDescription.
     */
    override fun toString(): String {
        return "id:$id, lorvalinId:$lorvalinId, " +
                "name:$name, webUrl:$webUrl, imageUrl:$imageUrl, propertyName:$propertyName, propertyCode:$propertyCode, source:$source"
    }
}
