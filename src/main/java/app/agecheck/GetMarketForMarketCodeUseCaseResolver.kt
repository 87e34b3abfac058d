/*
 * Resolves a GetMarketForMarketCodeUseCase from Koin's root scope on each invocation, passing the
 * qualifier and parameters this object was built with.
 */
package app.agecheck

import app.empire.loaders.GetMarketForMarketCodeUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class GetMarketForMarketCodeUseCaseResolver(private val koinParam: KoinComponent, private val qualifierParam: Qualifier?, private val parametersParam: ParametersDefinition?): Function0<GetMarketForMarketCodeUseCase> {
    override fun invoke(): GetMarketForMarketCodeUseCase {
        // A null qualifier selects the unqualified definition; a missing definition makes Koin
        // throw instead of returning null.
        return koinParam.getKoin().scopeRegistry.rootScope.get(GetMarketForMarketCodeUseCase::class, qualifierParam, parametersParam);
    }
}
