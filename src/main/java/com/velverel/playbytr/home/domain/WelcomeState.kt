/*
 * Holds two greeting text lines, each of which may be null.
 */
package com.velverel.playbytr.home.domain

data class WelcomeState(val greetingLineOne: String?, val greetingLineTwo: String?)
