/*
 * Empty Serializable class; it declares no properties to hold data.
 */
package com.velverel.playbytr.ticketmaster.model

import java.io.Serializable

class LocalizedAliases : Serializable
