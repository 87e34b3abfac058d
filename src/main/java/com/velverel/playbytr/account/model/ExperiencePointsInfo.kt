/*
 * Experience points display state; the point values are strings, and the first-earned flag
 * defaults to false.
 */
package com.velverel.playbytr.account.model

data class ExperiencePointsInfo(
    val experiencePoints: String? = null,
    var pointsTillNextExp: String? = null,
    var earnedFirstExp: Boolean = false
)
