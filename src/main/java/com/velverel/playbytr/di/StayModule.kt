package com.velverel.playbytr.di

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Stay: reservations, restaurant booking, hosts, instant-app screens. */
internal val stayModule = module {
    // Reservation lookup: the search form (shared by the form and its date dialog) and the found reservation.
    viewModel { com.velverel.playbytr.reservations.ui.ReservationSearchViewModel(androidApplication(), get(), get(), get(), get()) }
    viewModel { com.velverel.playbytr.reservations.ui.ReservationViewModel(androidApplication(), get(), get(), get()) }

    // Booking a table: the restaurant looked up by id, and the booking form's slots, hold, card token and booking.
    viewModel { app.reservation.RestaurantLookupViewModel(get()) }
    viewModel { app.reservation.ReservationViewModel(androidApplication(), get(), get(), get()) }
    single { get<retrofit2.Retrofit>().create(api.StripeApi::class.java) }
    single { app.payments.stripe.StripeTokenRepository(get()) }
    // The booking service's client token (client credentials: the environment's app credentials), kept in preferences.
    single { get<retrofit2.Retrofit>().create(api.OpenTableAuthApi::class.java) }
    single<app.model.Listing> {
        val environment = get<com.velverel.playbytr.network.environment.Environment>()
        app.model.OpenTableTokenStore(androidContext(), get(),
            app.model.Base64AuthHeaderProvider(environment.tdsAuthUsername, environment.tdsAuthPassword))
    }

    // Instant-app screens: a restaurant by id for the instant app's book-a-table screen.
    single { g5.RestaurantRepository(get()) }
}
