package utils

/** Checks the values a reservation's view state is built from. */
object ReservationViewStateBuilder {
    /** A value is valid when it is given and not blank. */
    fun isValid(value: String?): Boolean = !value.isNullOrBlank()
}
