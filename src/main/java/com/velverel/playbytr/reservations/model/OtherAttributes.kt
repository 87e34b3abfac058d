/*
 * Has no fields, so Gson reads any JSON object here and keeps nothing from it.
 */
package com.velverel.playbytr.reservations.model

class OtherAttributes
