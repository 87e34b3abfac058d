package account

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.flags.SessionStore
import com.velverel.playbytr.responses.ConfigResponse

/**
 * Opens the online account sign-up page that the configuration call supplied; the guest signs in
 * once back in the app.
 */
fun createAccountIntent(context: Context?): Intent {
    val url = context?.let { ConfigResponse.getCreateAccountURL(SessionStore(it)) }.orEmpty()
    return Intent(Intent.ACTION_VIEW, Uri.parse(url))
}
