/*
 * Turns a Uri into a cache key, appending the resource configuration's key for android.resource
 * URIs so that configuration changes yield distinct keys.
 */
package app.cachekey

import imagerequest.LoadRequest
import imageutils.ConfigurationKeys
import android.content.ContentResolver
import android.net.Uri

class UriCacheKeyGenerator : CacheKeyGenerator {
  override fun generateKey(data: Any, request: LoadRequest): String {
    // Data that is not a Uri throws ClassCastException.
    return buildKey(data as Uri, request)
  }

  internal fun buildKey(uri: Uri, request: LoadRequest): String {
    return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
      uri.toString() + '-' + ConfigurationKeys.keyOf(request.context.resources.configuration)
    } else {
      uri.toString()
    }
  }
}
