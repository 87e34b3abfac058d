/*
 * Loads the partner list from the rewards API, sorts it with PartnerUtil, rewrites each partner's
 * action and image URLs through injected helpers, and wraps the result in an OpResult.
 */
package app.rewards2

import com.velverel.playbytr.partners.Partner
import com.velverel.playbytr.partners.PartnerImage
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.rewards.repo.RewardsNetworkApi
import app.util3.LorvalinUrlHelper
import app.util3.ImageUrlHelper
import app.util3.PartnerUtil

class EarnInfoLoader : KoinComponent {
    private val apiService: RewardsNetworkApi by inject()
    private val imageUrlBuilder: ImageUrlHelper by inject()
    private val urlHelper: LorvalinUrlHelper by inject()

    suspend fun loadPartners(): OpResult<List<Partner>> {

        @Suppress("UNCHECKED_CAST")
        val result = apiService.getPartnersList() as OpResult<List<Partner>>

        // A null success payload becomes an empty list, so it ends in the Failure below instead of
        // passing the original result through.
        val partners: List<Partner> = result.getSuccessData().orEmpty()
        val list = PartnerUtil.sortPartners(partners)
        // The partner objects are changed in place, and each image is replaced by a new
        // PartnerImage built from the URL alone.
        list.forEach { partner ->
            partner.actionURL = urlHelper.buildUrl(partner.actionURL)
            val url = imageUrlBuilder.buildImageUrl(partner.image?.url, true)
            partner.image = PartnerImage(url)
        }
        return if (list.isNotEmpty())
            OpResult.Successful(list)
        else OpResult.Failure(VelverelError("Earn Info Data Failure: Invalid data"))
    }
}
