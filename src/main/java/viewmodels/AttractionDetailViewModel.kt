package viewmodels

import com.velverel.playbytr.attractions.model.BaseAttraction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The attraction detail screen's texts and image, read from the attraction it is given. */
class AttractionDetailViewModel {
    private val titleState = MutableStateFlow("")
    private val descriptionState = MutableStateFlow("")
    private val imageUrlState = MutableStateFlow("")

    val title: StateFlow<String> = titleState
    val description: StateFlow<String> = descriptionState
    val imageUrl: StateFlow<String> = imageUrlState

    /** A null attraction clears the screen. */
    fun setAttraction(attraction: BaseAttraction?) {
        titleState.value = attraction?.name.orEmpty()
        descriptionState.value = attraction?.shortDescription.orEmpty()
        imageUrlState.value = (attraction?.featuredImage ?: attraction?.mainImageUrl).orEmpty()
    }
}
