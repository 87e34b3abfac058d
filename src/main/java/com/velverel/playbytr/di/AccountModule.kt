package com.velverel.playbytr.di

import org.koin.dsl.module

/** Sign-in, account, rewards, partners and offers. */
internal val accountModule = module {
}
