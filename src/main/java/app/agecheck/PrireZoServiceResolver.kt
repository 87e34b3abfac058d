package app.agecheck

import app.prirezo.PrireZoLoader
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Supplies PrireZoLoader on demand. The captured qualifier and parameters are fixed for the
 * lifetime of this object.
 */
@OptIn(KoinInternalApi::class)
class PrireZoServiceResolver(private val koinParam: KoinComponent, private val qualifierParam: Qualifier?, private val parametersParam: ParametersDefinition?): Function0<PrireZoLoader> {
    override fun invoke(): PrireZoLoader {
        return koinParam.getKoin().scopeRegistry.rootScope.get(PrireZoLoader::class, qualifierParam, parametersParam);
    }
}
