package app.environment

import android.content.SharedPreferences
import app.environments.Environments
import com.velverel.playbytr.network.environment.Environment

/**
 * Names the system property that points every base address at one backend (scheme, host and port,
 * e.g. http://127.0.0.1:8080), as tests and the start runner do; unset, the addresses below apply.
 */
const val BACKEND_URL_PROPERTY = "playbytr.backend.url"

fun backendUrlOverride(): String? =
    System.getProperty(BACKEND_URL_PROPERTY)?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() }

/** The same environment with its hosts replaced by [backendUrl]; paths and credentials stay. */
fun Environment.pointedAt(backendUrl: String): Environment =
    copy(baseAddressNoSlash = backendUrl, tdsHostTemplate = "$backendUrl/", cognitoBaseUrl = "$backendUrl/")

val defaultEnvironment: Environment = Environment(
    EnvironmentType.PRODUCTION,
    "https://mobileapp.example",
    "prodmercury",
    "YOUR_CLIENT_ID",
    "YOUR_CLIENT_SECRET",
    "tds",
    "authserver",
    "https://tds.example/",
    "https://snp-api.example/"
)

/**
 * Falls back to the default when nothing is stored or the stored display name matches no entry in
 * Environments.all(). The backend override, when set, applies to whichever environment is chosen.
 */
fun SharedPreferences.loadEnvironment(): Environment =
    storedEnvironment().let { env -> backendUrlOverride()?.let { env.pointedAt(it) } ?: env }

private fun SharedPreferences.storedEnvironment(): Environment {
    val okDefault = defaultEnvironment
    return getString(
        "keyCurrentEnvironmentType", okDefault.type.displayName
    )?.let { persistedEnvironmentDisplayName ->
        Environments.all().firstOrNull { it.type.displayName == persistedEnvironmentDisplayName } ?: okDefault
    } ?: okDefault
}

/**
 * commit() writes synchronously, so the choice is stored before this returns.
 */
fun SharedPreferences.saveEnvironment(environment: Environment) {
    edit().putString(
        "keyCurrentEnvironmentType",
        environment.type.displayName
    ).commit()
}
