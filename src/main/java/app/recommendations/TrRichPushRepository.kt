/*
 * Serves inbox messages as a user-filtered flow, using one five-minute cache entry to choose
 * between the in-memory inbox and a service fetch. When the entry is valid, refreshMessages emits
 * the current inbox once; otherwise it pushes the expiry forward and starts a
 * TrRichMessagesService fetch. Either source is wrapped in MessagesFlow, which filters each list
 * as it is collected. The mutex is held only while the flow object is built, not during
 * collection.
 */
package app.recommendations

import app.messages.convertToTrRichPushMessages
import app.messages.filterByNamedUser
import app.rewards2.LoyaltyInfoRepository
import app.util3.CacheInfo
import app.util3.CacheKey
import app.util3.ExpiringCache
import app.util3.Logger
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.messages.model.TrRichPushMessage
import com.urbanairship.messagecenter.MessageCenter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit

class TrRichPushRepository(
    private val trRichMessagesService: TrRichMessagesService,
    private val authRepo: AuthRepository,
    private val loyaltyInfoRepository: LoyaltyInfoRepository
) : ExpiringCache() {

    companion object{
        private const val LOG_TAG = "message_center_controller"
        private val CACHE_TTL_MS =
            TimeUnit.MINUTES.toMillis(5)
    }
    private val mutex = Mutex()

    enum class TrRichPushCacheKey: CacheKey {
        TR_RICH_PUSH_MESSAGES
    }

    /**
     * Starts at Long.MIN_VALUE, so until an expiry is set, isCacheValid is false and
     * refreshMessages goes to the service.
     */
    private val cacheMap: Map<CacheKey, CacheInfo> = mapOf(
        TrRichPushCacheKey.TR_RICH_PUSH_MESSAGES to CacheInfo(CACHE_TTL_MS,Long.MIN_VALUE)
    )

    override fun getCacheMap(): Map<CacheKey, CacheInfo> = cacheMap

    // cacheTimeMillis holds the expiry time; Long.MIN_VALUE marks the entry as invalid
    private fun isEntryValid(cacheInfo: CacheInfo?): Boolean {
        return cacheInfo != null &&
            cacheInfo.cacheTimeMillis != Long.MIN_VALUE &&
            System.currentTimeMillis() < cacheInfo.cacheTimeMillis
    }

    private fun isCacheValid(): Boolean {
        return isEntryValid(cacheMap[TrRichPushCacheKey.TR_RICH_PUSH_MESSAGES])
    }

    private fun extendEntry(cacheInfo: CacheInfo?) {
        if (cacheInfo != null) {
            // Sets the expiry to now plus the period: a 300000 ms period at time 1000 gives
            // 301000, and the entry stays valid until the clock reaches that.
            cacheInfo.cacheTimeMillis = cacheInfo.cachePeriod + System.currentTimeMillis()
        }
    }

    /**
     * Makes the next refreshMessages fetch from the service even when bypassCache is false.
     */
    fun invalidate(){
        cacheMap[TrRichPushCacheKey.TR_RICH_PUSH_MESSAGES]?.cacheTimeMillis = Long.MIN_VALUE
    }

    suspend fun refreshMessages(bypassCache:Boolean): Flow<List<TrRichPushMessage>> {
        if (!bypassCache && isCacheValid()) {
            return fetchMessages()
        }
        Logger.logDebug(LOG_TAG, "Re Fetch TrRichPushMessages Response.BypassCache:$bypassCache,CacheValid:${isCacheValid()}")
        // The expiry moves forward before the fetch flow is built or collected, so calls in the
        // next five minutes read the in-memory inbox even if this fetch has not finished.
        extendEntry(cacheMap[TrRichPushCacheKey.TR_RICH_PUSH_MESSAGES])
        // The service fetch runs when bypassCache is true or the cache has expired.
        return fetchMessages(true)
    }

    private suspend fun fetchMessages(bypassCache:Boolean = false): Flow<List<TrRichPushMessage>> {
        return mutex.withLock {
            val messageFlow = if (!bypassCache) {
                // The current inbox list is read when the flow is built and is emitted once to
                // each collector.
                flowOf(MessageCenter.shared().inbox.messages.convertToTrRichPushMessages())
            } else {
                trRichMessagesService.observeMessages()
            }
            MessagesFlow(messageFlow,this)
        }
    }


    private class MessagesFlow(
        private val messageFlow: Flow<List<TrRichPushMessage>>,
        private val repository: TrRichPushRepository
    ) : Flow<List<TrRichPushMessage>> {
        override suspend fun collect(collector: FlowCollector<List<TrRichPushMessage>>) {
            messageFlow.collect(MessageMapCollector(collector, repository))
        }

        private class MessageMapCollector(
            private val collector: FlowCollector<List<TrRichPushMessage>>,
            private val repository: TrRichPushRepository
        ) : FlowCollector<List<TrRichPushMessage>> {
            /**
             * Login state is read for each emitted list: logged-out users get the list filtered by
             * a fixed marker, and logged-in users by their loyalty account number.
             */
            override suspend fun emit(value: List<TrRichPushMessage>) {
                val messages: List<TrRichPushMessage>
                if (!repository.authRepo.isLoggedIn()) {
                    messages = value.filterByNamedUser("user_is_not_logged_in")
                } else {
                    val isLoggedIn = repository.authRepo.isLoggedIn()
                    val loyaltyInfo = repository.loyaltyInfoRepository.loadLoyaltyInfo(isLoggedIn)
                    messages = value.filterByNamedUser(loyaltyInfo.accountNum)
                }
                collector.emit(messages)
            }
        }
    }


}
