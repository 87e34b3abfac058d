package com.velverel.playbytr.di

import org.koin.dsl.module

/** Push, the React Native host, the debug menu, app update and calendar. */
internal val shellModule = module {
}
