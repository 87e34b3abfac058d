package com.velverel.playbytr.di

import org.koin.dsl.module

/** The digital key and the card reader. */
internal val ekeyModule = module {
}
