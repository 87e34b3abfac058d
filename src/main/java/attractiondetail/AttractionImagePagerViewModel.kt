package attractiondetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.empire.loaders.AttractionDetailLoader
import com.velverel.playbytr.attractions.db.AttractionsRepository
import com.velverel.playbytr.attractions.model.AttractionType
import com.velverel.playbytr.attractions.model.BaseAttraction

/**
 * The attraction whose images the pager shows: a property, restaurant, show or thing to do of the
 * markets loaded so far when it came from Empire, else the one the attractions database stores.
 */
class AttractionImagePagerViewModel(
    private val attractionDetailLoader: AttractionDetailLoader,
    private val attractionsRepository: AttractionsRepository,
) : ViewModel() {

    /** One value: the attraction, or null when none has this id (the id alone decides). */
    fun loadAttraction(id: String, type: AttractionType, isFromEmpire: Boolean): LiveData<BaseAttraction?> =
        if (isFromEmpire) {
            liveData {
                emit(attractionDetailLoader.loadAttractionDetail(id, false) as? BaseAttraction)
            }
        } else {
            attractionsRepository.getAttraction(id)
        }
}
