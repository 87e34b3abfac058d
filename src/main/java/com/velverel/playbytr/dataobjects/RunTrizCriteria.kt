/*
 * Defines the four fixed RunTrizCriteria constants that other code can branch on.
 */
package com.velverel.playbytr.dataobjects

enum class RunTrizCriteria {
  IN_VEGAS, ON_PROPERTY, PROPERTY_RESERVATION, NOT_AVAILABLE
}
