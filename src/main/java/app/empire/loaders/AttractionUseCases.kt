/*
 * Groups the four single-attraction lookup use cases and the attraction DAO as constructor
 * properties of a class with no body.
 */
package app.empire.loaders

import com.velverel.playbytr.attractions.db.AttractionDao

class AttractionUseCases(
    private val getSinglePropUiModelForIdUseCase: GetSinglePropUiModelForIdUseCase,
    private val getSingleRestaurantByIdUseCase: GetSingleRestaurantByIdUseCase,
    private val getSingleShowByIdUseCase: GetSingleShowByIdUseCase,
    private val getSingleThingToDoByIdUseCase: GetSingleThingToDoByIdUseCase,
    private val attractionsDao: AttractionDao
)
