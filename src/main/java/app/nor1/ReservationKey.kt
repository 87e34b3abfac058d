/*
 * Cache key that identifies a stored status by its reservation ID.
 */
package app.nor1

import app.util3.CacheKey

class ReservationKey(val reservationId: String):CacheKey
