/*
 * Resolves property names from codes and saves recommendation data through the injected LinksDao.
 * handleRecommendation saves the message's recommendationId, then passes any non-empty link list
 * to saveValidLinks, which keeps only non-self links whose rel, id and href are all non-empty.
 */
package app.util3

import android.text.TextUtils
import app.common.toSpanned
import links.LinksDao
import com.velverel.playbytr.dataobjects.TDSLink
import com.velverel.playbytr.dataobjects.getLinkListWithIds
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.messages.model.TrRecommendationMessage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object RecommendationHelper : KoinComponent {

    private val linksDao: LinksDao by inject()

    @JvmStatic
    fun getPropertyNameByCode(
        propCode: String?,
        properties: List<PropertyUiModel?>?
    ): String? {
        // TextUtils.isEmpty counts both null and "" as empty, so either one gives null.
        return if (TextUtils.isEmpty(propCode)) null
        else {
            val attraction = properties?.find { it?.propCode.equals(propCode, true) }

            // A blank name gives null. Any other name is run through toSpanned and
            // returned as plain text.
            attraction?.name?.let { if (it.isBlank()) null else toSpanned(it).toString() }
        }
    }

    fun saveValidLinks(links: List<TDSLink>) {
        val validLinks = links.filter { !it.isSelfLink &&
                it.rel.isNotEmpty() &&
                it.id.isNotEmpty() &&
                it.href.isNotEmpty()}

        linksDao.saveLinks(validLinks)
    }

    fun handleRecommendation(message: TrRecommendationMessage?) {
        message?.let {
            val links = message.getLinkListWithIds()
            // The id is saved even when the message yields no links.
            linksDao.saveRecommendationIds(listOf(it.recommendationId))
            if(links != null && links.links.isNotEmpty()){
                saveValidLinks(links.links)
            }
        }
    }

}
