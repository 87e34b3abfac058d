package app.empire.loaders

import com.velverel.playbytr.attractions.db.AttractionDao
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import app.uimapper.RestaurantListMapper

/**
 * Fetches attractions by the lowercased id, maps them to [RestaurantUiModel], and returns the first
 * whose OpenTable RID matches [openTableId] (case-insensitive). Returns null if none match.
 */
class RestaurantByOpenTableIdFinder(
    private val attractionsDao: AttractionDao,
) {
    suspend fun findRestaurantByOpenTableId(
        id: String,
        openTableId: String,
    ): RestaurantUiModel? {
        // Only id is lowercased for the DAO lookup; openTableId is instead compared ignoring case.
        val attractionList = attractionsDao.getByIds(listOf(id.lowercase()))
        return RestaurantListMapper.toUiModels(attractionList).filterIsInstance<RestaurantUiModel>().find {
            // A null openTableRID never matches; if several restaurants share the RID, the first
            // wins.
            it.openTableRID?.equals(openTableId, ignoreCase = true) == true
        }
    }
}
