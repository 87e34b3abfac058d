/*
 * Immutable holder grouping a waiting Duration, an AttractionsDao and a nullable ServerDataUpdate.
 */
package app.comm

import app.coroutines.ServerDataUpdate
import kotlin.time.Duration

data class CommunicationContext(
    val waitingTime: Duration,
    val commState: AttractionsDao,
    val serverData: ServerDataUpdate?,
)
