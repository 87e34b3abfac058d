package com.velverel.playbytr.di

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Onboarding, home, deep links, web screens and messages. */
internal val homeWebModule = module {
    // The app's HTTP client: the WCS and LMS proxy addresses of the config's links are rewritten
    // to the form the servers answer (ASP_Net/pbtrproxy.aspx?lb://...); each call carries its x-nonce, and a proxied
    // answer that is empty or HTML is reported.
    single {
        okhttp3.OkHttpClient.Builder().addInterceptor(app.network.WcsUrlInterceptor()).addInterceptor(app.network.LmsUrlInterceptor())
            .addInterceptor(app.network.NonceInterceptor()).addInterceptor(app.network.AnalyticsInterceptor(get())).build()
    }
    single { app.empire.loaders.DeviceTokenStore(get()) }
    single { app.empire.loaders.RestaurantByOpenTableIdFinder(get()) }
    single { app.empire.loaders.ReservationAttractionLoader(get(), get()) }
    single { com.velverel.playbytr.config.db.ConfigRepoDb.getDatabase(androidContext()) }
    single { get<com.velverel.playbytr.config.db.ConfigRepoDb>().getConfigDao() }
    viewModel { app.viewmodel2.MfaSetupViewModel() }
    factory { app.recommendations.GetTrRichPushMessagesUseCase(get()) }
    viewModel { app.messages2.MessageCenterViewModel(get(), get(), get()) }
}
