/*
 * Supplies an ApplicationHolder on demand by resolving it from Koin's root scope, using the
 * qualifier and parameters captured at construction.
 */
package app.agecheck

import app.util3.ApplicationHolder
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ApplicationHolderResolver(private val koinParam: KoinComponent, private val qualifierParam: Qualifier?, private val parametersParam: ParametersDefinition?): Function0<ApplicationHolder> {
    override fun invoke(): ApplicationHolder {
        // Each call asks Koin again, and Koin throws here if no matching definition is registered.
        return koinParam.getKoin().scopeRegistry.rootScope.get(ApplicationHolder::class, qualifierParam, parametersParam);
    }
}
