package app.agecheck

import app.prirezo.PrireZoService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Supplies PrireZoService on demand. The captured qualifier and parameters are fixed for the
 * lifetime of this object.
 */
class PrireZoServiceResolver(private val koinParam: KoinComponent, private val qualifierParam: Qualifier?, private val parametersParam: ParametersDefinition?): Function0<PrireZoService> {
    override fun invoke(): PrireZoService {
        return koinParam.getKoin().scopeRegistry.rootScope.get(PrireZoService::class, qualifierParam, parametersParam);
    }
}
