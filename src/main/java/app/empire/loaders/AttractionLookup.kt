/*
 * Finds an attraction by preference id by trying the property finder, then the DAO's restaurant,
 * show and thing-to-do queries, and returning the first non-null result.
 */
package app.empire.loaders

import com.velverel.playbytr.attractions.db.AttractionDao

class AttractionLookup(
    private val getSinglePropUiModelForPrefIdUseCase: PropertyByPreferenceIdFinder,
    private val attractionsDao: AttractionDao
) {

    /**
     * Returns null only when all five lookups miss, the untyped one included.
     */
    suspend fun findAttractionByPrefId(prefId: String): Any? {
        getSinglePropUiModelForPrefIdUseCase.findPropertyByPreferenceId(prefId)
            ?.let { return it }

        attractionsDao.getRestaurant(prefId)
            ?.let { return it }

        attractionsDao.getShow(prefId)
            ?.let { return it }

        attractionsDao.getThingToDo(prefId)
            ?.let { return it }

        // fall back to using with just the prefId
        return attractionsDao.getNoTypeAttraction(prefId)
    }
}
