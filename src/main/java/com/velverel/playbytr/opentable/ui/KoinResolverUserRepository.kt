package com.velverel.playbytr.opentable.ui

import android.content.ComponentCallbacks
import app.auth.cache.UserRepository
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Resolves a [UserRepository] for the given component
 */
class KoinResolverUserRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: jj.a_2?,
    private val function: Function0<*>?
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Resolution happens on every invoke, not at construction; qualifier and function pass through
     * unchanged and may be null.
     */
    override fun invoke(): Any {
        return Ui.a_2.a(callbacks).c(UserRepository::class, qualifier, function)
    }
}
