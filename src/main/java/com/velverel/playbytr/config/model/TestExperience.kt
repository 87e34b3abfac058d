/*
 * Holds a test's offers experience type together with its RunTrizExperience value.
 */
package com.velverel.playbytr.config.model

import com.velverel.playbytr.responses.OffersExperienceType
import com.velverel.playbytr.responses.RunTrizExperience

data class TestExperience(
    val offersExperience: OffersExperienceType,
    val runTrizExperience: RunTrizExperience
)
