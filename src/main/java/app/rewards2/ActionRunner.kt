/*
 * Runs the Action that Koin resolves, on the caller's thread with no dispatcher switch.
 */
package app.rewards2

import app.action.Action
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ActionRunner : KoinComponent {

    private val action: Action by inject()

    fun run() {
        action.run()
    }
}
