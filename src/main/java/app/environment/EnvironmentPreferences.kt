package app.environment

import android.content.SharedPreferences
import app.environments.Environments
import com.velverel.playbytr.network.environment.Environment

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
 * Environments.all().
 */
fun SharedPreferences.loadEnvironment(): Environment {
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
