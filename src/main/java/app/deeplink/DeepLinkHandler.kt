package app.deeplink

import android.net.Uri
import androidx.fragment.app.FragmentActivity

/**
 * One route of [UriRouter]: canHandle picks the handler, handle opens its screen. Handlers written
 * with matches or handleUri are the same route under the other name.
 */
interface DeepLinkHandler {
    fun canHandle(uri: Uri): Boolean = matches(uri)

    fun matches(uri: Uri): Boolean = false

    fun handle(activity: FragmentActivity, uri: Uri): Boolean = handleUri(activity, uri)

    fun handleUri(activity: FragmentActivity, uri: Uri): Boolean = false
}
