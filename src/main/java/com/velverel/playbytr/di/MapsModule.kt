package com.velverel.playbytr.di

import network.AndroidConnectivityChecker
import network.ConnectivityChecker
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The indoor map: the maps SDK and its host screens. */
internal val mapsModule = module {
    single<ConnectivityChecker> { AndroidConnectivityChecker(androidContext()) }
}
