package com.velverel.playbytr.di

import app.ekey.CanIssueDigitalKeyRepository
import app.ekey.CytemexTokenRepository
import app.ekey.DigitalKeyRepository
import app.ekey.EKeyCytemexRepository
import app.ekey.EKeyDisclosureRepository
import app.ekey.EKeyDisclosureRepository2
import app.ekey.api.EkeyApi
import app.rewards2.AccountIdFetcher
import app.rewards2.DigitalKeyStateAnalyzer
import com.velverel.playbytr.ekey.data.db.CanIssueDigitalKeyDB
import com.velverel.playbytr.ekey.data.db.CytemexSdkTokensDB
import com.velverel.playbytr.ekey.data.db.EKeyDisclosureDB
import ekey.setup.flow.AuthenticateAccountStep
import ekey.setup.flow.CanIssueDigitalKeyViewModel
import ekey.setup.flow.DigitalKeyStatusViewModel
import ekey.setup.flow.EKeySetupErrorHandler
import ekey.setup.flow.EKeySetupFlowViewModel
import ekey.setup.flow.ProvisioningLoadingViewModel
import ekey.setup.flow.TooEarlyForDigitalKeyStep
import ekey.setup.flow.WaitForDigitalKeyOnArrivalStep
import ekey.setup.flow.WaitForDigitalKeyPreArrivalStep
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The digital key and the card reader. */
internal val ekeyModule = module {
    // The key service answers on the token service's host (the "cognito" Retrofit).
    single { get<retrofit2.Retrofit>(named("cognito")).create(EkeyApi::class.java) }

    // Its three Room stores: the "can issue" answers, the key SDK's tokens and the disclosure answers.
    single { CanIssueDigitalKeyDB.getDatabase(androidContext()) }
    single { get<CanIssueDigitalKeyDB>().getCanIssueDigitalKeyDao() }
    single { get<CanIssueDigitalKeyDB>().getCanIssueDigitalKeyStateDao() }
    single { CytemexSdkTokensDB.getDatabase(androidContext()) }
    single { get<CytemexSdkTokensDB>().getCytemexSdkTokensDao() }
    single { get<CytemexSdkTokensDB>().getCytemexSdkTokenStateDao() }
    single { EKeyDisclosureDB.getDatabase(androidContext()) }
    single { get<EKeyDisclosureDB>().getEKeyDisclosureDao() }

    // The reservation's comments in the loyalty system (the on-arrival step looks for the "snpci" one).
    single { get<retrofit2.Retrofit>().create(comments.network.CommentsApi::class.java) }
    single<comments.network.TortaRixRemoteSource> { comments.network.CommentsRepository() }

    single<CanIssueDigitalKeyRepository> { DigitalKeyRepository() }
    single<EKeyCytemexRepository> { CytemexTokenRepository() }
    single<EKeyDisclosureRepository> { EKeyDisclosureRepository2() }
    single { AccountIdFetcher() }
    single { DigitalKeyStateAnalyzer() }

    // The set-up flow's steps, injected by EKeyFlowFragment: a new one for each flow.
    factory { TooEarlyForDigitalKeyStep() }
    factory { AuthenticateAccountStep() }
    factory { WaitForDigitalKeyPreArrivalStep() }
    factory { WaitForDigitalKeyOnArrivalStep() }
    factory { DigitalKeyStatusViewModel() }
    factory { EKeySetupErrorHandler() }
    factory { EKeySetupFlowViewModel() }
    factory { ProvisioningLoadingViewModel() }
    factory { CanIssueDigitalKeyViewModel() }
}
