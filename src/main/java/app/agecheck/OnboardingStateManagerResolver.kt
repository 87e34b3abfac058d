/*
 * Supplies an OnboardingStateManager when invoked by resolving it from Koin's root scope with the
 * qualifier and parameters captured up front.
 */
package app.agecheck

import app.util3.OnboardingStateManager
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class OnboardingStateManagerResolver(private val koinParam: KoinComponent, private val qualifierParam: Qualifier?, private val parametersParam: ParametersDefinition?): Function0<OnboardingStateManager> {
    override fun invoke(): OnboardingStateManager {
        // Each call resolves again instead of caching, and Koin throws if the type is not
        // registered.
        return koinParam.getKoin().scopeRegistry.rootScope.get(OnboardingStateManager::class, qualifierParam, parametersParam);
    }
}
