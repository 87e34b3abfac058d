package com.velverel.playbytr.di

import org.koin.dsl.module

/** Onboarding, home, deep links, web screens and messages. */
internal val homeWebModule = module {
}
