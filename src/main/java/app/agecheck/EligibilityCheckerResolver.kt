/*
 * Produces an EligibilityChecker when called, looking it up in Koin's root scope with the
 * qualifier and parameters held since construction.
 */
package app.agecheck

import app.rewards2.EligibilityChecker
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class EligibilityCheckerResolver(private val koinParam: KoinComponent, private val qualifierParam: Qualifier?, private val parametersParam: ParametersDefinition?): Function0<EligibilityChecker> {
    override fun invoke(): EligibilityChecker {
        // Nothing is cached here; every invocation repeats the Koin lookup, and an unregistered
        // type throws.
        return koinParam.getKoin().scopeRegistry.rootScope.get(EligibilityChecker::class, qualifierParam, parametersParam);
    }
}
