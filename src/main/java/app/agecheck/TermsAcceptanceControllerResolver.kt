/*
 * Fetches a TermsAcceptanceController from Koin's root scope on each invocation, using the
 * qualifier and parameters captured at construction.
 */
package app.agecheck

import app.terms.TermsAcceptanceController
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The opt-in is required because the code reaches scopeRegistry, an API Koin marks as internal.
 */
@OptIn(KoinInternalApi::class)
class TermsAcceptanceControllerResolver(private val koinParam: KoinComponent, private val qualifierParam: Qualifier?, private val parametersParam: ParametersDefinition?): Function0<TermsAcceptanceController> {
    override fun invoke(): TermsAcceptanceController {
        return koinParam.getKoin().scopeRegistry.rootScope.get(TermsAcceptanceController::class, qualifierParam, parametersParam);
    }
}
