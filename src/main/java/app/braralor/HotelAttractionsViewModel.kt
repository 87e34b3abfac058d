/*
 * Makes a variant of `AttractionsViewModel` for hotel attractions. It passes every constructor
 * dependency straight through to the base class, and it changes only the attraction type it
 * reports.
 */
package app.braralor

import android.app.Application
import app.auth.cache.UserRepository
import app.config.ConfigRepository
import app.empire.loaders.AttractionDetailLoader
import app.empire.loaders.AttractionLookup
import app.empire.loaders.PropertyRestaurantsLoader
import app.empire.loaders.RestaurantsForMarketLoader
import app.empire.loaders.ShowsForMarketLoader
import app.empire.loaders.ThingsToDoForMarketLoader
import app.flags.SessionStore
import com.velverel.playbytr.attractions.model.AttractionType
import com.velverel.playbytr.auth.repo.AuthRepository
import messagecenter.recommendations.MessageReadStatusChecker

/**
 * Each parameter goes to the superclass in the same order it was received, and this subclass keeps
 * no state of its own.
 */
class HotelAttractionsViewModel(
    app: Application,
    sharedPrefs: SessionStore,
    authRepo: AuthRepository,
    getMarketPropUiModels: PropertyRestaurantsLoader,
    getMarketRestUiModelFromPropsUseCase: RestaurantsForMarketLoader,
    getMarketShowUiModelFromPropsUseCase: ShowsForMarketLoader,
    getMarketThingsToDoFromPropsUseCase: ThingsToDoForMarketLoader,
    getAttractionForIdUseCase: AttractionDetailLoader,
    getAttractionByPrefIdUseCase: AttractionLookup,
    userRepo: UserRepository,
    configRepo: ConfigRepository,
    messagesUseCase: MessageReadStatusChecker,
) : AttractionsViewModel(
    app,
    sharedPrefs,
    authRepo,
    getMarketPropUiModels,
    getMarketRestUiModelFromPropsUseCase,
    getMarketShowUiModelFromPropsUseCase,
    getMarketThingsToDoFromPropsUseCase,
    getAttractionForIdUseCase,
    getAttractionByPrefIdUseCase,
    userRepo,
    configRepo,
    messagesUseCase,
) {

    /**
     * This takes no input and always returns `AttractionType.HOTELS`, so every call on an instance
     * gives the same type.
     */
    override fun attractionType(): AttractionType {
        return AttractionType.HOTELS
    }
}
