/*
 * Wires the app's dependency graph as Koin modules, one private module per area, all joined in
 * modules. single entries are built on first request and then shared, factory entries are rebuilt
 * on every request, and viewModel entries are kept per screen owner. Each get() is resolved, when
 * its definition is created, by the type the constructor expects, so a definition may depend on
 * one declared in any loaded module. The network chain starts from one unqualified Retrofit in
 * dataModule; the signed-in, terms and restaurant-booking clients are derived from it with
 * newBuilder, while the token service gets its own separately qualified Retrofit.
 */
package com.velverel.playbytr.di

import app.agecheck.HomeViewModel
import app.common.AppVersionInfo
import app.prirezo.PrireZoLoader
import app.reactnative.bundle.ReactNativeActivityViewModel
import app.reactnative.bundle.ReactNativeBundleBuilder
import app.reactnative.launcher.ReactNativeLauncher
import app.rewards2.AccountIdProvider
import app.rewards2.AccountTypeLoader
import app.rewards2.ActiveTierLoader
import app.rewards2.BenefitsAvailabilityChecker
import app.rewards2.CacheKeyFetcher
import app.rewards2.CacheWriter
import app.rewards2.CanIssueDigitalKeyChecker
import app.rewards2.DigitalKeyAvailabilityService
import app.rewards2.DigitalKeyDisclosureService
import app.rewards2.EKeyLauncher
import app.rewards2.EKeyStatusResolver
import app.rewards2.EarnInfoLoader
import app.rewards2.EarnInfoRepository
import app.rewards2.EkeyBundleBuilder
import app.rewards2.EkeyImageUrlFetcher
import app.rewards2.FeatureFlagChecker
import app.rewards2.FeatureFlags
import app.rewards2.FlagSettings
import app.rewards2.GetGalmeVelUseCase
import app.rewards2.HomeInfoCardProvider
import app.rewards2.LmsCommentsRepository
import app.rewards2.LoyaltyInfoRepository
import app.rewards2.MarketCardsLoader
import app.rewards2.MarketLoader
import app.rewards2.MfaStatusRefresher
import app.rewards2.NfcKeyEligibilityChecker
import app.rewards2.PropertyFetcher
import app.rewards2.RedeemInfoLoader
import app.rewards2.RemoteDataRepository
import app.rewards2.ReservationCacheRefresher
import app.rewards2.ReservationCardLoader
import app.rewards2.ReservationsRefresher
import app.rewards2.SdkTokenLoader
import app.rewards2.StringKeyLoader
import app.rewards2.StringKeyResultLoader
import app.rewards2.SuccessListLoader
import app.rewards2.TierFetcher
import app.rewards2.TierItemsRepository
import app.rewards2.TrvChecker
import app.util3.ApplicationHolder
import marketing.MarketingCardService
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import usecase.RemoteConfigRefresher
import usecase.ReservationsReloader
import wallet.WalletClient
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.common.dataStore
import app.empire.loaders.ReservationListRepository
import app.location.NearbyMarketsTracker
import app.mfa.MfaManager
import app.settings.usecase.SettingsClearer
import app.settings.usecase.SettingsReader
import app.settings.usecase.SettingsSyncer
import com.velverel.playbytr.adobe.db.VelverelAdobeDatabase
import com.velverel.playbytr.dataobjects.MfaDebugSettings
import com.velverel.playbytr.dataobjects.PBTRMfaSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import thirdparty.identity.SessionManager
import thirdparty.identity.ThirdPartyIdProvider

/**
 * The app's Koin modules, started by TotalRewardsApp: one module a part of the app, each creating the
 * real classes that its screens inject, with their real constructors.
 */
object AppModules {

    /** Startup, age check, onboarding and the remote config they load. */
    private val startModule = module {
        // Built from the application context; the next single takes its environment from this same
        // instance.
        single { app.flags.SessionStore(androidContext()) }
        // Read when first injected; the debug menu's environment change restarts the process.
        single { get<app.flags.SessionStore>().environment }
        // ConfigRepository and the other singles here are created the first time something injects
        // them, not when the module loads.
        single { app.config.ConfigRepository() }
        single { app.rewards2.AgeCheckRepository(get(), get()) }
        single { app.util3.OnboardingStateManager() }
        single { onboarding.NotificationPermission(androidContext()) }
        single { app.network2.NetworkMonitor(androidContext(), get()) }
        // ViewModel definitions are kept in the requesting screen's ViewModelStore, so a
        // configuration change reuses one instance while each new screen gets its own.
        viewModel { app.agecheck.AgeCheckViewModel() }
        viewModel { onboarding.OnboardingViewModel(get(), get()) }
        viewModel { app.viewmodels.OnboardingCounterViewModel(androidApplication(), get()) }
        viewModel { app.viewmodel3.NetworkStatusViewModel(androidApplication(), get()) }
        viewModel { app.viewmodels.AuthViewModel(get()) }
        viewModel { app.viewmodels.ConsentViewModel(get()) }
        viewModel { app.viewmodels.PermissionViewModel(androidApplication(), get()) }
    }

    /** The Application's own services, sessions, push, analytics and settings. */
    private val appModule = module {
        // The app-wide scope: outlives every screen; a failed child does not cancel the others.
        single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
        // Registered under a qualifier, this client is returned only by get with that same name;
        // the unqualified getOrNull<OkHttpClient>() lookups in dataModule do not find it.
        single(named("picassoOkHttpClient")) { OkHttpClient.Builder().build() }
        // Only the DAO is registered; the database object it comes from is not itself injectable
        // here.
        single { VelverelAdobeDatabase.getDatabase(androidContext()).getAdobeDao() }
        // Bound to the SessionManager type only, so callers must ask for SessionManager; a request
        // for ThirdPartyIdProvider finds no definition.
        single<SessionManager> { ThirdPartyIdProvider() }
        single { SettingsClearer(get()) }
        single { SettingsSyncer(get()) }
        single { SettingsReader(get()) }
        single { NearbyMarketsTracker(androidContext(), get(), get(), get()) }
        // Read from the stored config each time, so a manager sees the latest saved MFA settings.
        factory { PBTRMfaSettings.getMfaSettings(androidContext()) }
        // Like the MFA settings above, these debug settings are read again on every injection.
        factory { MfaDebugSettings.getMfaDebugSettings(androidContext()) }
        // Also a factory: each injection builds a new manager with freshly read settings, so no
        // two callers share a manager.
        factory { MfaManager(get(), get()) }
        single<DataStore<Preferences>> { androidContext().dataStore }
        single { ReservationListRepository(androidContext()) }
    }

    /** Base screens, dialogs, sign-in and shared UI helpers. */
    private val uiModule = module {
        single { dialog.LoginDialogHelper() }
        single { app.terms.TermsAcceptanceController() }
        // An interface binding, so callers must ask for AcceptTermsRepo; the implementation class
        // itself is not resolvable.
        single<com.velverel.playbytr.legal.network.repo.AcceptTermsRepo> { com.velverel.playbytr.legal.network.repo.AcceptTermsRepoImp() }
        // The terms service answers behind the WCS proxy (the shared client's WcsUrlInterceptor writes its address).
        single {
            // Derived from the signed-in Retrofit, so it keeps that client's token interceptor,
            // authenticator and converters and replaces only the base URL. The path ends in a
            // slash because Retrofit rejects a base URL that does not.
            get<retrofit2.Retrofit>(named("signedIn")).newBuilder()
                .baseUrl("${get<com.velverel.playbytr.network.environment.Environment>().baseAddress}WCS_SAFE_BASE_URL/").build()
                .create(com.velverel.playbytr.legal.network.service.AcceptNewTermsService::class.java)
        }
        viewModel { app.terms.TermsViewModel() }
        single { com.velverel.playbytr.dataobjects.RewardsBarcodeSettings.getRewardsBarcodeSettingsSettings(androidContext()) }
        single { com.velverel.playbytr.dataobjects.RewardsBarcodeDebugSettings.getRewardsBarcodeSettingsSettings(get()) }
        single { com.velverel.playbytr.rewardscard.RewardsBarcodeHelper(get(), get(), get(), get(), androidApplication()) }
        single { app.util3.ImageUrlHelper() }
        single { app.util3.LorvalinUrlHelper() }
        viewModel { app.viewmodel3.UserProfileViewModel(get(), get()) }
        viewModel { app.signin.SignInViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get()) }
    }

    /** Home, its cards, the React Native host and the digital key launchers. */
    private val homeModule = module {
        viewModel { HomeViewModel(androidApplication()) }
        single { ApplicationHolder() }
        single { MarketingCardService() }
        single { WalletClient() }
        single { RemoteConfigRefresher() }
        single { ReservationsReloader(get()) }
        single { ReservationsRefresher() }
        single { EKeyLauncher() }
        single { EKeyStatusResolver() }
        single { HomeInfoCardProvider() }
        single { ReservationCardLoader() }
        single { NfcKeyEligibilityChecker() }
        single { app.rewards2.GetSinglePropUiModelForIdUseCase() }
        // Two EligibilityChecker classes from different packages: Koin keys definitions by full
        // class, so each single is separate and neither replaces the other.
        single { app.rewards2.EligibilityChecker() }
        single { app.eligibility.EligibilityChecker() }
        single { CanIssueDigitalKeyChecker() }
        single { CacheKeyFetcher() }
        single { CacheWriter() }
        single { ReservationCacheRefresher() }
        single { MfaStatusRefresher() }
        single { FeatureFlags() }
        single { FeatureFlagChecker() }
        single { FlagSettings() }
        single { TrvChecker() }
        single { LoyaltyInfoRepository() }
        single { SuccessListLoader() }
        single { BenefitsAvailabilityChecker() }
        single { EkeyBundleBuilder() }
        single { EkeyImageUrlFetcher() }
        single { MarketCardsLoader() }
        single { MarketLoader() }
        single { GetGalmeVelUseCase() }
        single { app.rewards2.AttractionNameLoader() }
        single { app.empire.loaders.PropertyByIdFinder(get()) }
        single { app.prirezo.location.TargetLocationSectionCache() }
        single { PropertyFetcher() }
        single { TierFetcher() }
        single { TierItemsRepository() }
        single { ActiveTierLoader() }
        single { AccountTypeLoader() }
        single { EarnInfoLoader() }
        single { EarnInfoRepository() }
        single { RedeemInfoLoader() }
        single { LmsCommentsRepository() }
        single { RemoteDataRepository() }
        single { SdkTokenLoader() }
        single { StringKeyLoader() }
        single { StringKeyResultLoader() }
        single { DigitalKeyAvailabilityService() }
        single { DigitalKeyDisclosureService() }
        single { AccountIdProvider(get()) }
        // The version name is read once, when this single is first created, and passed as the
        // loader's last argument.
        single { PrireZoLoader(get(), get(), get(), get(), get(), AppVersionInfo.getVersionName(androidContext())) }
        single { ReactNativeLauncher() }
        single { ReactNativeBundleBuilder() }
        // Registered as a single rather than a viewModel, so one instance is shared app-wide and
        // is not cleared with any screen.
        single { ReactNativeActivityViewModel() }
        single { app.rewards2.ReservationRepository() }
        single { app.rewards2.CalendarService() }
        single { app.rewards2.CacheManager() }
        // A factory, so the run settings are read again on each injection.
        factory { com.velverel.playbytr.dataobjects.PBTRRunTrizSettings.getRunTrizSettings(androidContext()) }
    }

    /** Network clients, auth, users, GraphQL and the data repositories. */
    private val dataModule = module {
        single { app.empire.loaders.EmpireSettingsProvider(get()) }
        // These four are interface bindings: consumers must ask for SuspendFetcher,
        // AttractionsApi, DebugFlagStore or RewardsCallService, not for the implementation
        // classes.
        single<app.fetch2.SuspendFetcher> { app.attractions.LorvalinAttractionsRepo() }
        single<app.remote.AttractionsApi> { app.remote.AttractionsService() }
        single<app.data.DebugFlagStore> { app.data.DebugOverridesStore() }
        single<app.services.RewardsCallService> { app.lorvalin.RewardsRepositoryImpl() }
        // One Retrofit for the rewards REST services: the shared OkHttp client (a plain one until
        // the network clients define it), Gson, and the environment's base address (which the
        // start settings may point at this machine).
        single {
            // This is the unqualified Retrofit: every get<retrofit2.Retrofit>() without a name
            // returns this one.
            retrofit2.Retrofit.Builder()
                .baseUrl(get<com.velverel.playbytr.network.environment.Environment>().baseAddress)
                .client(getOrNull<OkHttpClient>() ?: OkHttpClient())
                // The app's date adapter reads the feeds' date-times (recommendations' timestamp and expiration).
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(com.google.gson.GsonBuilder()
                    .registerTypeAdapter(java.time.ZonedDateTime::class.java, com.velverel.playbytr.network.ZonedDateTimeAdapter()).create()))
                .build()
        }
        // AuthApi uses the unqualified Retrofit, so its calls carry no patron token.
        single { get<retrofit2.Retrofit>().create(api.AuthApi::class.java) }
        // The signed-in services (WCS reservations, the guest's offers, the terms): each call carries the guest's patron token,
        // refreshed and sent once more when it is answered 401 (ElvoFenAuthenticator).
        single(named("signedIn")) {
            // newBuilder keeps the base address and the Gson converter with its date adapter, and
            // replaces only the client.
            get<retrofit2.Retrofit>().newBuilder()
                .client((getOrNull<OkHttpClient>() ?: OkHttpClient()).newBuilder()
                    .addInterceptor(com.velverel.playbytr.retrofitnetwork.interceptors.AuthTokenRefreshInterceptor(get()))
                    .authenticator(app.network.ElvoFenAuthenticator).build())
                .build()
        }
        // Only the reservations API uses the signed-in Retrofit; the three APIs after it go
        // through the unqualified one and send no patron token.
        single { get<retrofit2.Retrofit>(named("signedIn")).create(api.ReservationsApi::class.java) }
        single { get<retrofit2.Retrofit>().create(api.HotelReservationsApi::class.java) }
        single { get<retrofit2.Retrofit>().create(api.PlaybytrApi::class.java) }
        single { get<retrofit2.Retrofit>().create(api.Nor1Api::class.java) }
        // The restaurant booking service: each call carries its client token, fetched again on a 401.
        single {
            // The same object is added as interceptor and set as authenticator, so one instance
            // both attaches the token and handles the retry after a 401.
            val token = com.velverel.playbytr.retrofitnetwork.interceptors.OpenTableAuthenticatorInterceptor(get())
            get<retrofit2.Retrofit>().newBuilder()
                .client((getOrNull<OkHttpClient>() ?: OkHttpClient()).newBuilder().addInterceptor(token).authenticator(token).build())
                .build().create(api.OpenTableBookingApi::class.java)
        }

        // Auth and the guest's profile.
        single {
            val environment = get<com.velverel.playbytr.network.environment.Environment>()
            // The Basic credentials are user:password encoded in UTF-8 and then Base64; for
            // example, user a and password b give "Basic YTpi".
            val credentials = "${environment.tdsAuthUsername}:${environment.tdsAuthPassword}"
            auth.remote.AuthRemoteSource(
                get(), environment.wcsPath, environment.tdsAuthPath,
                "Basic " + java.util.Base64.getEncoder().encodeToString(credentials.toByteArray())
            )
        }
        single { app.auth.cache.ProfileCache(get()) }
        single { com.velverel.playbytr.auth.repo.AuthRepository(get(), get(), get(), get()) }
        single<app.auth.mfa.MfaClient> { app.auth.mfa.MfaTokenRepository() }
        single { links.LinksDao() }
        single { app.history.UserLoginDao(androidContext()) }
        single { app.rewards.network.RewardsRepository(androidContext(), get(), get(), get()) }
        single { app.rewards3.RewardsRepository(get(), get()) }
        // This UserRepository and the one built at the end of this module are different classes
        // from different packages, so both are registered side by side.
        single {
            app.auth.cache.UserRepository(
                androidContext(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
            )
        }
        single {
            com.velverel.playbytr.auth.sessions.UserSessionManager(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
            )
        }

        // Markets, reservations, attractions, upgrades and messages.
        single { app.empire.loaders.MarketDataRepository() }
        single { app.empire.loaders.GetMarketForMarketCodeUseCase(get()) }
        single { app.empire.loaders.MarketByNameFinder(get()) }
        single { app.empire.loaders.ReservationsLoader(get(), get(), androidApplication()) }
        single { app.opentable2.OpenTableService(get()) }
        single { app.reservations.ReservationRepository(get(), get()) }
        // One attractions database per process; the two DAO singles below take their DAOs from
        // this same instance.
        single { com.velverel.playbytr.attractions.db.AttractionsDb.getDatabase(androidContext()) }
        single { get<com.velverel.playbytr.attractions.db.AttractionsDb>().getAttractionDao() }
        single { get<com.velverel.playbytr.attractions.db.AttractionsDb>().getCachedTimeDao() }
        single { com.velverel.playbytr.attractions.db.AttractionsRepository(get(), get(), get(), get()) }
        single { app.attractions.cache.AttractionsCache() }
        single { com.velverel.playbytr.nor1.db.Nor1Db.getDatabase(androidContext()) }
        single { app.nor1.Nor1Cache(get()) }
        single { app.nor1.Nor1Repository(get(), get(), get(), get(), get(), get()) }
        single { app.recommendations.TrRichMessagesService() }
        single { app.recommendations.TrRichPushRepository(get(), get(), get()) }
        single { messagecenter.recommendations.MessageReadStatusChecker(get()) }
        // This uses the same unqualified client lookup as the Retrofits, falling back to a new
        // default client when none is defined.
        single { app.network.clients.EnvironmentClients(getOrNull<OkHttpClient>() ?: OkHttpClient()) }
        single { app.lorvalin.GalmeVelService() }
        single { app.galmevel.GalmeVelRepository() }
        // CardRepository resolves to the GalmeVelRepository single, so requests for either type
        // return one shared instance.
        single<app.galmevel.CardRepository> { get<app.galmevel.GalmeVelRepository>() }

        // The guest JWT for the key APIs: its own token service address, stored in CognitoDB.
        single(named("cognito")) {
            // A separate qualified Retrofit with a plain Gson converter: it has neither the date
            // adapter of the unqualified one nor the signed-in token handling.
            retrofit2.Retrofit.Builder()
                .baseUrl(get<com.velverel.playbytr.network.environment.Environment>().cognitoBaseUrl)
                .client(getOrNull<OkHttpClient>() ?: OkHttpClient())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build()
        }
        single { get<retrofit2.Retrofit>(named("cognito")).create(app.auth.OAuthTokenApi::class.java) }
        // As with the analytics DAO, only the DAO is registered; its database is not injectable.
        single { com.velverel.playbytr.ekey.data.db.CognitoDB.getDatabase(androidContext()).getCognitoDao() }
        single<app.auth.AuthRepository2> { app.auth.JwtTokenManager() }

        // The guest's hosts and message-center recommendations, kept in UserDataDb.
        single { app.db.UserDataDb.getDatabase(androidContext()) }
        single { get<app.db.UserDataDb>().getHostDao() }
        single { get<app.db.UserDataDb>().getRecommendationStore() }
        single { app.hosts.HostsRepository(androidContext(), get(), get(), get(), get(), get()) }
        single {
            com.velverel.playbytr.auth.repo.UserRepository(
                androidContext(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
            )
        }
    }

    /** The bottom bar's other tabs: stay, rewards, offers, reservations. */
    private val tabsModule = module {
        single { app.offers.OffersExperienceProvider(get(), get()) }
        // The offer store: its Room database, DAOs, the preference sync and the repository.
        single { com.velverel.playbytr.offers.db.OfferEntityDb.getDatabase(androidContext()) }
        single { get<com.velverel.playbytr.offers.db.OfferEntityDb>().getOfferSyncDao() }
        single { get<com.velverel.playbytr.offers.db.OfferEntityDb>().getOfferDao() }
        single { get<com.velverel.playbytr.offers.db.OfferEntityDb>().getOfferItemDao() }
        single { get<com.velverel.playbytr.offers.db.OfferEntityDb>().getOfferMetaDao() }
        // The offer sync API is created from the signed-in Retrofit, so its calls carry the patron
        // token; the WCS path is passed to the coordinator separately.
        single {
            app.offers.service.SyncCoordinator(
                get<retrofit2.Retrofit>(named("signedIn")).create(app.offers.service.SyncCoordinator.Api::class.java),
                get<com.velverel.playbytr.network.environment.Environment>().wcsPath
            )
        }
        single { offers.sync.OfferRepository(get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { com.velverel.playbytr.explore.viewmodel.StayActivityViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { com.velverel.playbytr.offers.viewmodels.OffersViewModel(androidApplication(), get(), get(), get(), get(), get(), get()) }
        viewModel { app.offers.viewmodel.OffersViewModel2(androidApplication(), get(), get()) }
        // This OffersViewModel2 and the one above are different classes from different packages;
        // each screen gets the one its code asks for.
        viewModel { offers.viewmodel.OffersViewModel2(androidApplication(), get(), get(), get(), get()) }
        viewModel { com.velverel.playbytr.reservations.ui.ReservationsViewModel(androidApplication(), get(), get(), get(), get()) }
        viewModel { app.reservation.DateSelectionViewModel(androidApplication()) }
        viewModel { app.reservation.OpenTableReservationViewModel(get()) }
        viewModel { app.hosts2.HostListViewModel() }
        viewModel { app.partners.PartnersViewModel() }
        viewModel { app.market.MarketViewModel(get()) }
        viewModel { app.rewards.BenefitsViewModel() }
        viewModel { app.rewards.RedeemViewModel() }
        viewModel { app.rewards.TierBenefitsViewModel() }
        viewModel { app.rewards.PriviNixViewModel() }
        viewModel { rewards.ProfileViewModel(get()) }
        viewModel { rewards.RewardsViewModel(get(), get()) }
        // A factory, not a viewModel: each injection returns a new instance that no ViewModelStore
        // keeps.
        factory { viewmodels.AttractionDetailViewModel() }
        viewModel { app.viewmodel2.WebRefreshViewModel(get()) }
        single { app.empire.loaders.GetPropertyUiModelsForMarketUseCase(get(), get()) }
        viewModel { app.rewards.barcode.BasicBarcodeViewModel(get(), get(), get()) }
        viewModel { app.rewards.barcode.LandscapeBarcodeViewModel(get(), get(), get(), get()) }
    }

    /** Loaders behind the reservations list: Nor1 upgrade offers and matching restaurant bookings. */
    private val restModule = module {
        single { app.empire.loaders.GetNor1AvailabilityUseCase(get()) }
        single { app.empire.loaders.Nor1UpgradeInfoLoader(get(), get()) }
        single { app.empire.loaders.GetAllLegacyRestaurantsForMarket(get()) }
        single { app.empire.loaders.RestaurantsForMarketLoader(get(), get()) }
        single { app.empire.loaders.RestaurantReservationMatcher(get(), get()) }
    }

    /**
     * Loaded as one list because definitions reach across modules; for example, uiModule's terms
     * service resolves the signed-in Retrofit defined in dataModule, so leaving a module out fails
     * those lookups at injection time.
     */
    val modules: List<Module> = listOf(
        startModule, appModule, uiModule, homeModule, dataModule, tabsModule, restModule,
        mapsModule, shellModule, ekeyModule, accountModule, stayModule, homeWebModule, exploreModule
    )
}
