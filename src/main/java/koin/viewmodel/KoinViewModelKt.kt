package koin.viewmodel

import Wi.b_2
import androidx.lifecycle.ViewModel
import org.koin.core.Koin
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * Resolves a view model from the root scope using [viewModelParameters].
 */
public fun <T : ViewModel> Koin.viewModel(
    viewModelParameters: b_2<T>,
): T = aj.a_2.a(scopeRegistry.rootScope, viewModelParameters)


/**
 * Resolves a view model of type [clazz] for [owner] from the root scope.
 *
 * @param qualifier - bean name to match
 * @param owner - owner of the view model
 * @param clazz - class of the view model
 */
public fun <T : ViewModel> Koin.viewModelFor(
    qualifier: Qualifier?,
    parameters: (() -> Any?)?,
    owner: () -> Any?,
    clazz: KClass<T>,
    scoped: (() -> Any?)?,
): T =
    aj.a_2.b(
        scopeRegistry.rootScope,
        qualifier,
        parameters,
        owner,
        clazz,
        scoped
    )
