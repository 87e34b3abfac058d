/*
 * Asks the remote source for a reservation's comments at a property and checks its fixed requests
 * for one code, compared case-insensitively.
 */
package app.rewards2

import comments.network.TortaRixRemoteSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class LmsCommentsRepository : KoinComponent {

    private val remoteSource: TortaRixRemoteSource by inject()

    suspend fun hasSnpciComment(resId: String, propCode: String): Boolean {
        // A failed call, missing data or missing request list ends the nullable chain in null, and
        // null == true gives false.
        return remoteSource.getComments(resId, propCode).getSuccessData()
            ?.fixedRequests
            ?.map { it.code }
            ?.any { it.equals("snpci", ignoreCase = true) } == true
    }

    companion object {
        const val DEFAULT_MAX_SIZE = 8
    }
}
