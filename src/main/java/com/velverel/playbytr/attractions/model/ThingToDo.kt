/*
 * An attraction whose type always reads as THINGSTODO and can be filtered by name, category and
 * short description. It carries an optional secondary button made of a text and a URL.
 */
package com.velverel.playbytr.attractions.model

import androidx.annotation.Keep
import app.util3.StringUtils

@Keep
class ThingToDo : BaseAttraction() {
    private var secondaryButtonUrl: String? = ""
    private var secondaryButtonText: String? = ""

    override fun getAvailableFilterFields(): List<String> {
        return StringUtils.filterNonEmpty(listOf(name, category, shortDescription))
    }

    /**
     * The getter ignores the stored value, although the setter still passes it on to the parent.
     */
    override var attractionType: AttractionType?
        get() = AttractionType.THINGSTODO
        set(value) {
            super.attractionType = value
        }

    /**
     * Both fields start as empty strings, so this stays false until both are set to non-empty
     * values.
     */
    val hasValidSecondaryButtonFields: Boolean
        get() = !secondaryButtonText.isNullOrEmpty() && !secondaryButtonUrl.isNullOrEmpty()

    fun getSecondaryButtonText(): String? {
        return secondaryButtonText
    }

    fun setSecondaryButtonText(secondaryButtonText: String?) {
        this.secondaryButtonText = secondaryButtonText
    }

    fun getSecondaryButtonUrl(): String? {
        return secondaryButtonUrl
    }

    fun setSecondaryButtonUrl(secondaryButtonUrl: String?) {
        this.secondaryButtonUrl = secondaryButtonUrl
    }
}
