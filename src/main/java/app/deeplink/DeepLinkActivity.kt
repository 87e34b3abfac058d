package app.deeplink

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/** Receives the app's VIEW links: hands each to [UriRouter] and closes. */
class DeepLinkActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.let { UriRouter.handleUri(this, it) }
        finish()
    }
}
