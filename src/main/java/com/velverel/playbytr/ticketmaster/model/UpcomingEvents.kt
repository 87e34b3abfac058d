/*
 * Empty serializable type with no fields or behavior.
 */
package com.velverel.playbytr.ticketmaster.model

import java.io.Serializable

class UpcomingEvents : Serializable
