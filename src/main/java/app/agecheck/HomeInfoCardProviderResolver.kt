/*
 * Returns a HomeInfoCardProvider from Koin's root scope each time it is invoked, using the
 * qualifier and parameters supplied at construction.
 */
package app.agecheck

import app.rewards2.HomeInfoCardProvider
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class HomeInfoCardProviderResolver(private val koinParam: KoinComponent, private val qualifierParam: Qualifier?, private val parametersParam: ParametersDefinition?): Function0<HomeInfoCardProvider> {
    override fun invoke(): HomeInfoCardProvider {
        // The lookup is repeated on each call, so registration decides whether the instance is
        // shared.
        return koinParam.getKoin().scopeRegistry.rootScope.get(HomeInfoCardProvider::class, qualifierParam, parametersParam);
    }
}
