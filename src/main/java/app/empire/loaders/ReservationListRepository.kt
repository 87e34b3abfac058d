package app.empire.loaders

/** The reservations list loader is built as DebugRNHotelResViewModel. */
typealias ReservationListRepository = DebugRNHotelResViewModel
