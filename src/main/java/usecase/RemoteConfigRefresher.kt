package usecase

import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

/**
 * Fetches the remote config and activates it, so later reads see the fetched values.
 */
class RemoteConfigRefresher {
    fun fetchAndActivate(): Task<Boolean> = Firebase.remoteConfig.fetchAndActivate()
}
