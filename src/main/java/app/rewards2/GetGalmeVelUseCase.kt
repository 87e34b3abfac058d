/*
 * Fetches cards from the repository and, on success, rewrites each card's action URL, image URL
 * and property name in place using the injected helpers. A mutex makes concurrent callers run one
 * at a time. A failure result is returned unchanged after a debug log.
 */
package app.rewards2

import app.galmevel.CardRepository
import app.util3.LorvalinUrlHelper
import app.util3.ImageUrlHelper
import app.util3.Logger
import com.velverel.playbytr.galmevel.domain.models.LorvalinMobileCard
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetGalmeVelUseCase : KoinComponent {
    private val urlHelper: LorvalinUrlHelper by inject()
    private val attractionNameLoader: AttractionNameLoader by inject()
    private val imageUtil: ImageUrlHelper by inject()
    private val cardRepository: CardRepository by inject()

    /**
     * This lock covers both the fetch and the rewrite, so one call finishes before the next
     * begins.
     */
    private val mutex = Mutex()

    suspend fun loadGalmeVel(): OpResult<List<LorvalinMobileCard>> {
        mutex.withLock {
            // withLock releases the lock even when this return leaves the block.
            return when (val result = cardRepository.fetchGalmeVel()) {
                is OpResult.Failure -> run {
                    Logger.logDebug("MOBILE_CARD_CALL_DEBUG", "GetGalmeVelUseCase.galmeVel() Failure")

                    result
                }

                is OpResult.Successful -> run {
                    Logger.logDebug("MOBILE_CARD_CALL_DEBUG", "GetGalmeVelUseCase.galmeVel() Success")
                    (result.getSuccessData() ?: emptyList()).also {
                        it.forEach {
                            it.actionUrl = urlHelper.buildUrl(it.actionUrl)
                            // If image is null, the assignment is skipped and buildImageUrl is not
                            // called.
                            it.image?.url = imageUtil.buildImageUrl(it.image?.url)
                            it.propertyName = attractionNameLoader.fetchAttractionName(it.propertyCode)
                        }
                    }.let {
                        OpResult.Successful(it)
                    }
                }
            }
        }
    }
}
