/*
 * Loads the tiers from the injected fetcher on the IO dispatcher and keeps only those marked
 * earnable.
 */
package app.rewards2

import com.velverel.playbytr.privinix.data.network.Tier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

class ActiveTierLoader : KoinComponent {
    
    private val tierRepository: TierFetcher by lazy { getKoin().get() }
    
    suspend fun loadActiveTiers(): List<Tier> {
        return withContext(Dispatchers.IO) {
            // The == true check drops tiers whose flag is false or null.
            tierRepository.fetchTiers().filter { tier -> tier.isEarnable == true }
        }
    }
}
