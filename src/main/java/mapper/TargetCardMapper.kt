package mapper

import app.prirezo.ui.resolveImageUrl
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.prirezo.model.TargetCard
import com.velverel.playbytr.prirezo.network.AdobeTargetCardResponse

/** Adobe Target card responses to the home screen's Target cards. */
object TargetCardMapper {
    /**
     * Missing texts become "". A relative image path is completed against [environment] (kept as
     * it is without one); property is the name of the property whose code matches propertyCode,
     * ignoring case.
     */
    fun toTargetCard(
        response: AdobeTargetCardResponse,
        environment: Environment?,
        propertyModels: List<PropertyUiModel>
    ): TargetCard = TargetCard(response.id.orEmpty()).apply {
        title = response.title.orEmpty()
        subtitle = response.subtitle.orEmpty()
        propertyCode = response.propertyCode.orEmpty()
        property = propertyModels.firstOrNull { it.propCode.equals(propertyCode, ignoreCase = true) }
            ?.uiFriendlyName.orEmpty()
        applicableAt = response.applicableAt.orEmpty()
        val image = response.imageUrl.orEmpty()
        imageUrl = (if (environment != null) resolveImageUrl(image, environment) else image).orEmpty()
        actionUrl = response.actionUrl.orEmpty()
    }
}
