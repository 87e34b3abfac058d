package com.velverel.playbytr.di

import app.data.CanIssueDigitalKeyStore
import app.data.CytemexSdkTokensStore
import app.data.ProfileRepositoryImpl
import app.data.UserRepositoryImpl
import app.debug.DebugRNHotelResViewModel
import app.debug2.DebugCytemexViewModel
import app.debug2.DebugEKeyViewModel
import app.debug2.DebugRNModulesViewModel
import app.debug2.ItemListViewModel
import app.debug2.MenuViewModel
import app.debug2.SessionExpiryViewModel
import app.debug2.SessionTimerViewModel
import app.empire.loaders.CallUsPhoneProvider
import app.rewards2.RemoteRefreshRepository
import app.rewards2.SessionCleaner
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Push, the React Native host, the debug menu, app update and calendar. */
internal val shellModule = module {
    // The debug menu's stores of the key SDK's tokens and "can issue" answers, and its view models.
    single<CanIssueDigitalKeyStore> { UserRepositoryImpl() }
    single<CytemexSdkTokensStore> { ProfileRepositoryImpl() }
    viewModel { DebugRNModulesViewModel() }
    viewModel { DebugRNHotelResViewModel() }
    factory { DebugEKeyViewModel() }
    factory { SessionExpiryViewModel() }
    factory { SessionTimerViewModel() }
    factory { DebugCytemexViewModel() }
    factory { ItemListViewModel() }
    // The account screen's menu (and its debug row's actions), with what it reads.
    viewModel { MenuViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get()) }
    single { CallUsPhoneProvider(get()) }
    single { RemoteRefreshRepository() }
    single { SessionCleaner() }
}
