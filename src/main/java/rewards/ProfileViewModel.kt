package rewards

import androidx.lifecycle.ViewModel
import app.flags.SessionStore
import com.velverel.playbytr.responses.ConfigResponse

/** The Rewards tab's account page: where its web view opens, as the loaded config names it. */
class ProfileViewModel(private val sessionStore: SessionStore) : ViewModel() {

    /** The rewards account page from the config, or null before the config has been loaded. */
    fun accountUrl(): String? = ConfigResponse.getEarnAndRedeemUrl(sessionStore)
}
