/*
 * name and isSelected can change after creation, and changing them also changes equals and
 * hashCode.
 */
package com.velverel.playbytr.links.models

data class DebugReactModule(var name: String, var isSelected: Boolean, val debugDisplayName: String)
