/*
 * Resolves an EKeyLauncher from Koin's root scope whenever invoked, passing along the stored
 * qualifier and parameters unchanged.
 */
package app.agecheck

import app.rewards2.EKeyLauncher
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The opt-in is needed because the lookup goes through scopeRegistry, which Koin marks as internal
 * API.
 */
@OptIn(KoinInternalApi::class)
class EKeyLauncherResolver(private val koinParam: KoinComponent, private val qualifierParam: Qualifier?, private val parametersParam: ParametersDefinition?): Function0<EKeyLauncher> {
    override fun invoke(): EKeyLauncher {
        return koinParam.getKoin().scopeRegistry.rootScope.get(EKeyLauncher::class, qualifierParam, parametersParam);
    }
}
