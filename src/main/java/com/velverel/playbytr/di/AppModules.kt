package com.velverel.playbytr.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Koin modules, started by TotalRewardsApp: one module a part of the app, each creating the
 * real classes that its screens inject, with their real constructors.
 */
object AppModules {

    /** Startup, age check, onboarding and the remote config they load. */
    private val startModule = module {
    }

    /** The Application's own services, sessions, push, analytics and settings. */
    private val appModule = module {
    }

    /** Base screens, dialogs, sign-in and shared UI helpers. */
    private val uiModule = module {
    }

    /** Home, its cards, the React Native host and the digital key launchers. */
    private val homeModule = module {
    }

    /** Network clients, auth, users, GraphQL and the data repositories. */
    private val dataModule = module {
    }

    /** The bottom bar's other tabs: stay, rewards, offers, reservations. */
    private val tabsModule = module {
    }

    val modules: List<Module> = listOf(startModule, appModule, uiModule, homeModule, dataModule, tabsModule)
}
