package com.velverel.playbytr.di

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Stay: reservations, restaurant booking, hosts, instant-app screens. */
internal val stayModule = module {
    // Reservation lookup: the search form (shared by the form and its date dialog) and the found reservation.
    viewModel { com.velverel.playbytr.reservations.ui.ReservationSearchViewModel(androidApplication(), get(), get(), get(), get()) }
    viewModel { com.velverel.playbytr.reservations.ui.ReservationViewModel(androidApplication(), get(), get(), get()) }
}
