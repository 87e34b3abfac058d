/*
 * Gathers navigation settings through a DSL and turns them into a NavOptions object. The setters
 * and popUpTo record single-top, restore-state and pop-up-to choices in private fields. anim
 * writes animations straight into the shared NavOptions.Builder. build copies the recorded fields
 * onto that same builder and returns the result, so animations and pop-up settings end up in one
 * NavOptions.
 */
package app.core

import androidx.navigation.AnimBuilder
import androidx.navigation.NavOptions
import androidx.navigation.PopUpToBuilder
import kotlin.reflect.KClass

class NavOptionsDsl {
    private val builder = NavOptions.Builder()
    var launchSingleTop = false
    private var restoreState = false
    /**
     * -1 is what build passes to setPopUpTo when no route, route class or route object is set.
     */
    private var popUpToId = -1
    private var popUpToRoute: String? = null
    private var popUpToInclusive = false
    private var popUpToSaveState = false
    private var popUpToRouteClass: KClass<*>? = null
    private var popUpToRouteObject: Any? = null

    fun setRestoreState(restoreState: Boolean) {
        this.restoreState = restoreState
    }


    fun setPopUpToId(id: Int) {
        popUpToId = id
        // Choosing a new target clears inclusive, so a previous inclusive choice never carries
        // over to the new id.
        popUpToInclusive = false
    }


    /**
     * A null route is ignored and leaves any earlier route in place. A blank route throws
     * IllegalArgumentException.
     */
    private fun setPopUpToRoute(route: String?) {
        if (route != null) {
            require(route.isNotBlank()) { "Cannot pop up to an empty route" }
            popUpToRoute = route
            popUpToInclusive = false
        }
    }


    fun anim(animBuilder: AnimBuilder.() -> Unit) {
        // Animation fields left unset in the block keep their AnimBuilder defaults and are still
        // written to the builder.
        val animScope = AnimBuilder().apply(animBuilder)
        builder
            .setEnterAnim(animScope.enter)
            .setExitAnim(animScope.exit)
            .setPopEnterAnim(animScope.popEnter)
            .setPopExitAnim(animScope.popExit)
    }


    fun popUpTo(id: Int, popUpToBuilder: PopUpToBuilder.() -> Unit) {
        setPopUpToId(id)
        setPopUpToRoute(null)
        PopUpToBuilder().apply(popUpToBuilder).apply {
            // These run after setPopUpToId, so they win over its reset.
            popUpToInclusive = inclusive
            popUpToSaveState = saveState
        }
    }

    // The pop-up target is taken by priority: route, route class, route object, then destination id.
    @PublishedApi
    internal fun build() = builder.apply {
        setLaunchSingleTop(this@NavOptionsDsl.launchSingleTop)
        setRestoreState(this@NavOptionsDsl.restoreState)

        when {
            popUpToRoute != null -> {
                setPopUpTo(popUpToRoute!!, popUpToInclusive, popUpToSaveState)
            }

            popUpToRouteClass != null -> {
                setPopUpTo(popUpToRouteClass!!, popUpToInclusive, popUpToSaveState)

            }

            popUpToRouteObject != null -> {
                setPopUpTo(popUpToRouteObject!!, popUpToInclusive, popUpToSaveState)

            }

            else -> setPopUpTo(popUpToId, popUpToInclusive, popUpToSaveState)

        }
    }.build()
}
