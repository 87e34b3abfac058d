/*
 * Supplies a UserRepository lazily, resolving it from Koin's root scope with the qualifier and
 * parameters fixed when this object was created.
 */
package app.agecheck

import app.auth.cache.UserRepository
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class UserRepositoryResolver(private val koinParam: KoinComponent, private val qualifierParam: Qualifier?, private val parametersParam: ParametersDefinition?): Function0<UserRepository> {
    override fun invoke(): UserRepository {
        // Each invocation repeats the lookup, and Koin throws when no definition matches.
        return koinParam.getKoin().scopeRegistry.rootScope.get(UserRepository::class, qualifierParam, parametersParam);
    }
}
