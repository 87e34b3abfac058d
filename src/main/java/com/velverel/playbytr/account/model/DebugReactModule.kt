/*
 * Every field is var, so changing one also changes equals and hashCode, which matters while the
 * object sits in a hashed collection.
 */
package com.velverel.playbytr.account.model

data class DebugReactModule(var name: String, var isSelected: Boolean, var debugDisplayName: String)
