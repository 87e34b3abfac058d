/*
 * Hands out an EKeyStatusResolver on request by querying Koin's root scope with the qualifier and
 * parameter definition given to the constructor.
 */
package app.agecheck

import app.rewards2.EKeyStatusResolver
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class EKeyStatusResolverResolver(private val koinParam: KoinComponent, private val qualifierParam: Qualifier?, private val parametersParam: ParametersDefinition?): Function0<EKeyStatusResolver> {
    override fun invoke(): EKeyStatusResolver {
        // The lookup uses the root scope rather than any narrower scope, and it fails if no
        // definition matches.
        return koinParam.getKoin().scopeRegistry.rootScope.get(EKeyStatusResolver::class, qualifierParam, parametersParam);
    }
}
