package com.velverel.playbytr.di

import org.koin.dsl.module

/** The indoor map: the maps SDK and its host screens. */
internal val mapsModule = module {
}
