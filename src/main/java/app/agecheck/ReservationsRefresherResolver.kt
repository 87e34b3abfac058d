/*
 * Provides a ReservationsRefresher on demand by looking it up in Koin's root scope with the stored
 * qualifier and parameter definition.
 */
package app.agecheck

import app.rewards2.ReservationsRefresher
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ReservationsRefresherResolver(private val koinParam: KoinComponent, private val qualifierParam: Qualifier?, private val parametersParam: ParametersDefinition?): Function0<ReservationsRefresher> {
    override fun invoke(): ReservationsRefresher {
        // No instance is kept here; sharing between calls depends entirely on the Koin
        // registration.
        return koinParam.getKoin().scopeRegistry.rootScope.get(ReservationsRefresher::class, qualifierParam, parametersParam);
    }
}
