package com.velverel.playbytr.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Onboarding, home, deep links, web screens and messages. */
internal val homeWebModule = module {
    single { app.empire.loaders.DeviceTokenStore(get()) }
    single { app.empire.loaders.RestaurantByOpenTableIdFinder(get()) }
    single { app.empire.loaders.ReservationAttractionLoader(get(), get()) }
    viewModel { app.viewmodel2.MfaSetupViewModel() }
    factory { app.recommendations.GetTrRichPushMessagesUseCase(get()) }
    viewModel { app.messages2.MessageCenterViewModel(get(), get(), get()) }
}
