/*
 * Registers the indoor map's dependencies with Koin: one shared connectivity checker, a
 * DynamicServiceApi built from the unqualified Retrofit, and an analytics tracker, as singletons.
 * It also registers two view models that Koin builds per owner from them.
 */
package com.velverel.playbytr.di

import com.velverel.playbytr.retrofitnetwork.serviceapis.DynamicServiceApi
import destinations.DestinationsViewModel
import network.AndroidConnectivityChecker
import network.ConnectivityChecker
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import viewmodels.FindMyRoomViewModel

/** The indoor map: the maps SDK and its host screens. */
internal val mapsModule = module {
    single<ConnectivityChecker> { AndroidConnectivityChecker(androidContext()) }
    single { get<retrofit2.Retrofit>().create(DynamicServiceApi::class.java) }
    single { tracking.AnalyticsTracker() }
    viewModel { DestinationsViewModel(get()) }
    // Koin fills each get() here by the constructor parameter's type, from this or another loaded
    // module.
    viewModel { FindMyRoomViewModel(androidContext(), get(), get(), get()) }
}
