package com.velverel.playbytr.di

import org.koin.dsl.module

/** Do & See, markets and properties, location. */
internal val exploreModule = module {
}
