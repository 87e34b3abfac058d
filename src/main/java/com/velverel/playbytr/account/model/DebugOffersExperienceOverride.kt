/*
 * Lists three override choices, whose ordinals in order are Default, Native and Web.
 */
package com.velverel.playbytr.account.model

enum class DebugOffersExperienceOverride {
    Default,
    Native,
    Web
}
