package com.velverel.playbytr.attractions.model

/** Kind of place an attraction is; each BaseAttraction subclass reports its own. */
enum class AttractionType {
    HOTELS,
    ROOMS,
    RESTAURANTS,
    RESTAURANTS_BOOKABLE,
    SHOWS,
    THINGSTODO,
    NTA
}
