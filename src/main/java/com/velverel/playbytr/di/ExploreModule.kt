package com.velverel.playbytr.di

import app.braralor.AttractionsListFilterViewModel
import app.braralor.AttractionsViewModel
import app.braralor.ExploreAttractionsViewModel
import app.braralor.FilterViewModel
import app.braralor.HotelAttractionsViewModel
import app.braralor.ThingsToDoViewModel
import app.common.AppVersionInfo
import app.data.lorvalin.MarketDao
import app.data.lorvalin.MarketRepository
import app.rewards2.RoomStatusLoader
import com.velverel.playbytr.lorvalin.data.db.LorvalinAttractionsDb
import com.velverel.playbytr.tortarix.data.db.TortaRixDb
import tortarix.TortaRixRepository
import tortarix.status.TortaRixStatusRepository
import app.empire.loaders.AttractionDetailLoader
import app.empire.loaders.AttractionLookup
import app.empire.loaders.AttractionRepository
import app.empire.loaders.GetSinglePropUiModelForIdUseCase
import app.empire.loaders.GetSingleRestaurantByIdUseCase
import app.empire.loaders.GetSingleShowByIdUseCase
import app.empire.loaders.GetSingleThingToDoByIdUseCase
import app.empire.loaders.MarketFetcher
import app.empire.loaders.MarketRefresher
import app.empire.loaders.PropertyByPreferenceIdFinder
import app.empire.loaders.PropertyRestaurantsLoader
import app.empire.loaders.ShowsForMarketLoader
import app.empire.loaders.ThingsToDoForMarketLoader
import app.targets.viewmodel.TargetViewModel
import com.velverel.playbytr.prirezo.repo.TargetRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import prirezo.featured.FeaturedActivitiesFetcher
import prirezo.featured.FeaturedEventsFetcher
import prirezo.featured.FeaturedRestaurantsFetcher

/** Do & See, markets and properties, location. */
internal val exploreModule = module {
    // The markets cache at start: the Lorvalin database's markets and properties, and the room-ready
    // status of a reservation, cached in TortaRixDb for a few minutes.
    single { LorvalinAttractionsDb.getDatabase(androidContext()) }
    single<MarketDao> { get<LorvalinAttractionsDb>().getAttractionDao() }
    single<MarketRepository> { get<LorvalinAttractionsDb>().getCategoryDao() }
    single { TortaRixDb.getDatabase(androidContext()).tortaRixDao }
    single<TortaRixRepository> { TortaRixStatusRepository() }
    single { RoomStatusLoader() }

    // The market's properties, restaurants, shows and things to do, and one attraction by id.
    single { PropertyRestaurantsLoader(get()) }
    single { MarketFetcher(get()) }
    single { ShowsForMarketLoader(get(), get()) }
    single { MarketRefresher(get()) }
    single { ThingsToDoForMarketLoader(get(), get()) }
    single { GetSinglePropUiModelForIdUseCase(get()) }
    single { PropertyByPreferenceIdFinder(get()) }
    single { GetSingleRestaurantByIdUseCase(get()) }
    single { GetSingleShowByIdUseCase(get()) }
    single { GetSingleThingToDoByIdUseCase(get()) }
    single { AttractionDetailLoader(get(), get(), get(), get()) }
    single { AttractionLookup(get(), get()) }
    single { AttractionRepository(get()) }

    // The featured carousel: its cards for restaurants, shows and things to do of a market.
    single { TargetRepository(get()) }
    single { FeaturedRestaurantsFetcher(get(), get(), AppVersionInfo.getVersionName(androidContext()), get()) }
    single { FeaturedEventsFetcher(get(), get(), AppVersionInfo.getVersionName(androidContext()), get()) }
    single { FeaturedActivitiesFetcher(get(), get(), AppVersionInfo.getVersionName(androidContext()), get()) }
    factory { TargetViewModel(get(), get(), get()) }

    // The Do & See pages' view models (the activity's, shared with its pages, and each page's own).
    viewModel { AttractionsViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ThingsToDoViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { HotelAttractionsViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { AttractionsListFilterViewModel(get(), get(), get(), get()) }
    viewModel { ExploreAttractionsViewModel(get()) }
    viewModel { FilterViewModel(get(), get(), get(), get(), get()) }
    viewModel { app.braralor.ReservationViewModel(get()) }
    viewModel { app.braralor.BookRoomViewModel(get(), get()) }
    // The attraction image pager and the hotel highlight screen.
    viewModel { attractiondetail.AttractionImagePagerViewModel(get(), get()) }
    viewModel { hotelhighlight.HotelHighlightViewModel(get(), get()) }
}
