/*
 * Supplies an AuthRepository lazily: each invocation looks it up in Koin's root scope with the
 * qualifier and parameters fixed at construction.
 */
package app.agecheck

import com.velverel.playbytr.auth.repo.AuthRepository
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class AuthRepositoryResolver(private val koinParam: KoinComponent, private val qualifierParam: Qualifier?, private val parametersParam: ParametersDefinition?): Function0<AuthRepository> {
    override fun invoke(): AuthRepository {
        // Whether repeated calls return one shared instance depends on how AuthRepository was
        // registered.
        return koinParam.getKoin().scopeRegistry.rootScope.get(AuthRepository::class, qualifierParam, parametersParam);
    }
}
