package com.velverel.playbytr.di

import app.rewards.repo.PriviNixRepoImp
import app.rewards.repo.RewardsNetworkApi
import com.velverel.playbytr.privinix.data.db.PriviNixCallDb
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Sign-in, account, rewards, partners and offers. */
internal val accountModule = module {
    // The rewards programme's lists (earn, redeem, partners), cached a day in PriviNixCallDb.
    single { PriviNixCallDb.getDatabase(androidContext()) }
    single { get<PriviNixCallDb>().getEarnDao() }
    single { get<PriviNixCallDb>().getRedeemDao() }
    single { get<PriviNixCallDb>().getPartnersDao() }
    single<RewardsNetworkApi> { PriviNixRepoImp() }
    // The account screens (AccountActivity).
    viewModel { viewmodel.DashboardViewModel(get(), get(), get()) }
    viewModel { viewmodel.RedeemViewModel(get()) }
    viewModel { viewmodels.HowToEarnViewModel(androidApplication(), get()) }
    viewModel { viewmodel.RewardCreditsViewModel(get()) }
    viewModel { viewmodels.MyBenefitsViewModel(get(), get(), get(), get()) }
    // The account info screen (AccountInfoFragment): the profile and its update.
    viewModel { profile.ProfileViewModel(get()) }
    // The offer details and coupon list screens, on the offers OfferRepository keeps.
    viewModel { viewmodel.OfferViewModel(androidApplication(), get(), get(), get(), get()) }
    viewModel { viewmodel.CouponListViewModel(get()) }
}
