/*
 * Resolves an id to an attraction model by trying the property, restaurant, show and thing-to-do
 * lookups in that order and returning the first non-null result.
 */
package app.empire.loaders

class AttractionDetailLoader(
    private val getSinglePropUiModelForIdUseCase: GetSinglePropUiModelForIdUseCase,
    private val getSingleRestaurantByIdUseCase: GetSingleRestaurantByIdUseCase,
    private val getSingleShowByIdUseCase: GetSingleShowByIdUseCase,
    private val getSingleThingToDoByIdUseCase: GetSingleThingToDoByIdUseCase
) {

    suspend fun loadAttractionDetail(id: String, locationUpdate: Boolean): Any? {
        getSinglePropUiModelForIdUseCase.execute(id)?.let { return it }

        // Only the restaurant lookup receives locationUpdate; an id matching several kinds
        // resolves to the earliest.
        getSingleRestaurantByIdUseCase.execute(id, locationUpdate)?.let { return it }

        getSingleShowByIdUseCase.execute(id)?.let { return it }

        return getSingleThingToDoByIdUseCase.execute(id)
    }
}
