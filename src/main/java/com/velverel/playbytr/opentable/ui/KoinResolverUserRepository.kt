/*
 * Defers UserRepository lookup until invoked, then queries the component's Koin scope with the
 * optional qualifier and parameter definition.
 */
package com.velverel.playbytr.opentable.ui

import android.content.ComponentCallbacks
import app.auth.cache.UserRepository
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.jvm.internal.Lambda

/**
 * Resolves a [UserRepository] for the given component
 */
@OptIn(KoinInternalApi::class)
class KoinResolverUserRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Each call repeats the scope lookup, since this class caches nothing, and callers must
        // cast the Any result themselves.
        return callbacks.getKoinScope().get(UserRepository::class, qualifier, function)
    }
}
