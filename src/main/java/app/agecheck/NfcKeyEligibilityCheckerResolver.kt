/*
 * Looks up a NfcKeyEligibilityChecker in Koin's root scope on demand, forwarding the constructor's
 * qualifier and parameter definition to the lookup.
 */
package app.agecheck

import app.rewards2.NfcKeyEligibilityChecker
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The opt-in covers the scopeRegistry access below, which Koin flags as internal API.
 */
@OptIn(KoinInternalApi::class)
class NfcKeyEligibilityCheckerResolver(private val koinParam: KoinComponent, private val qualifierParam: Qualifier?, private val parametersParam: ParametersDefinition?): Function0<NfcKeyEligibilityChecker> {
    override fun invoke(): NfcKeyEligibilityChecker {
        return koinParam.getKoin().scopeRegistry.rootScope.get(NfcKeyEligibilityChecker::class, qualifierParam, parametersParam);
    }
}
