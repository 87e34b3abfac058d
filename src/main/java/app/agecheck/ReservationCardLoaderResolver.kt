/*
 * Resolves a ReservationCardLoader from Koin's root scope whenever invoked, passing the qualifier
 * and parameters it was constructed with.
 */
package app.agecheck

import app.rewards2.ReservationCardLoader
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ReservationCardLoaderResolver(private val koinParam: KoinComponent, private val qualifierParam: Qualifier?, private val parametersParam: ParametersDefinition?): Function0<ReservationCardLoader> {
    override fun invoke(): ReservationCardLoader {
        // The root scope is always used, and resolution fails if Koin has no matching definition.
        return koinParam.getKoin().scopeRegistry.rootScope.get(ReservationCardLoader::class, qualifierParam, parametersParam);
    }
}
