/*
 * Holds one process-wide set of replaceable collaborators so that code can read them from a single
 * place and tests or setup code can swap in other implementations. Nine fields start with a
 * default implementation, while three listener and validator fields start null until something
 * assigns them.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llprivate.dynamicpois.DynamicPOIsDownloader
import com.dorvomex.sdk.llprivate.dynamicpois.DynamicPOIsDownloaderImpl
import com.dorvomex.sdk.llpublic.OnAnalyticsEventListener

internal class LLPrivateDependencyInjector {
    companion object {
        /**
         * A mutable var, so the entire injector can be replaced at once, for example with a fresh
         * instance that carries different defaults.
         */
        var singleton = LLPrivateDependencyInjector()
    }
    /**
     * These three stay null unless assigned, so every reader has to handle their absence.
     */
    var llStateValidator: LLStateValidator? = null
    var mapboxStateValidator: LLMapboxStateValidator? = null
    var onAsyncEventListener: LLOnAsyncEventListener2? = null
    /**
     * Every field from here down is a public var with a concrete default that can be reassigned at
     * any time.
     */
    var installIDGenerator: InstallIDGenerator = InstallIDGeneratorImpl()
    var initialLLStateCreator: InitialStateCreator = InitialStateCreatorImpl()
    var venueListRetriever: VenueListRetriever = VenueListCachingRetriever()
    var keyListDownloader: KeyListDownloader = KeyListDownloaderImpl()
    var assetKeyDownloader: AssetKeyDownloader = AssetKeyDownloaderImpl()
    var spriteSheetFileDownloader: SpriteSheetFileDownloader = SpriteSheetFileDownloaderImpl()
    var navPathCalculator: NavPathCalculator = LLNavPathCalculatorImpl()
    var onAnalyticsEventListener: OnAnalyticsEventListener = OnAnalyticsEventDispatcher()
    var dynamicPOIsDownloader: DynamicPOIsDownloader = DynamicPOIsDownloaderImpl()
}
