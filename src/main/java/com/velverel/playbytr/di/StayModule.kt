package com.velverel.playbytr.di

import org.koin.dsl.module

/** Stay: reservations, restaurant booking, hosts, instant-app screens. */
internal val stayModule = module {
}
