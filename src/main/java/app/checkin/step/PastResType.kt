package app.checkin.step

/** The kind of a past reservation: a hotel stay or a restaurant table. */
enum class PastResType {
    HOTEL,
    RESTAURANT,
    UNKNOWN
}
