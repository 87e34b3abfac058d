package app.environments

import app.environment.defaultEnvironment
import com.velverel.playbytr.network.environment.Environment

/** The environments the app can be switched to (debug menu); the stored choice is looked up here. */
object Environments {
    private val environments: List<Environment> = listOf(defaultEnvironment)

    fun all(): List<Environment> = environments

    fun getEnvironments(): List<Environment> = environments
}
