package app.empire.loaders

import app.rewards2.PropertyFetcher

/**
 * Declares no members beyond its two constructor dependencies.
 */
class GetPropertyUiModelsForMarketUseCase(
    private val getAllPropertyUiModelsUseCase: PropertyFetcher,
    private val getMarketForMarketCodeUseCase: GetMarketForMarketCodeUseCase
) {
}
