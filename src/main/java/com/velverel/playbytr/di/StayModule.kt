package com.velverel.playbytr.di

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Stay: reservations, restaurant booking, hosts, instant-app screens. */
internal val stayModule = module {
    // The shared OkHttp client that AppModules' Retrofit takes: guest-service addresses from the
    // config ("WCS_SAFE_BASE_URL...": reservation lookup, hosts) go through the proxy form.
    single { okhttp3.OkHttpClient.Builder().addInterceptor(app.network.WcsUrlInterceptor()).build() }
    // Reservation lookup: the search form (shared by the form and its date dialog) and the found reservation.
    viewModel { com.velverel.playbytr.reservations.ui.ReservationSearchViewModel(androidApplication(), get(), get(), get(), get()) }
    single { app.empire.loaders.RestaurantByOpenTableIdFinder(get()) }
    single { app.empire.loaders.ReservationAttractionLoader(get(), get()) }
    viewModel { com.velverel.playbytr.reservations.ui.ReservationViewModel(androidApplication(), get(), get(), get()) }
}
