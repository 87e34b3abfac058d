/*
 * Groups a property fetcher with the market-code lookup use case as constructor dependencies.
 */
package app.empire.loaders

import app.rewards2.PropertyFetcher

class GetPropertyUiModelsForMarketUseCase(
    private val propertyFetcher: PropertyFetcher,
    private val getMarketForMarketCodeUseCase: GetMarketForMarketCodeUseCase
) {
}
