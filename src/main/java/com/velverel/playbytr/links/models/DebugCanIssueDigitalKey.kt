/*
 * Debug snapshot of whether a digital key can be issued for a resId, with an expiration time.
 */
package com.velverel.playbytr.links.models

import java.time.LocalDateTime

data class DebugCanIssueDigitalKey(val resId: String, val canIssue: Boolean, val expiration: LocalDateTime)
