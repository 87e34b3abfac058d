package listeners

/** An activity that hosts the OpenTable reservation screen (OpenTableReservationFragment). */
interface OpenTableHost
