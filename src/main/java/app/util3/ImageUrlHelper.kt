/*
 * Turns a possibly relative image path into a full URL by prefixing a base address from the
 * injected Environment, chosen by how the path starts.
 */
package app.util3

import com.velverel.playbytr.network.environment.Environment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ImageUrlHelper : KoinComponent {
    val environment: Environment by inject()

    fun buildImageUrl(imageUrl: String?, shouldOverrideSize: Boolean = false): String {
        var url = imageUrl
        try {
            // Paths shorter than the checked prefix make substring throw, for example "/img" with
            // 4 characters; the catch below still prefixes such relative paths.
            if (!url.isNullOrBlank() && url.substring(0, CONTENT_PREFIX_LENGTH)
                    .equals("/content", ignoreCase = true)
            ) {
                url = environment.baseAddressNoSlash + url
            } else if (!url.isNullOrBlank() && url
                    .substring(0, 13).equals(
                        "/api/v1/image",
                        true
                    ) && !shouldOverrideSize
            ) {
                // Image API paths get a fixed size suffix unless shouldOverrideSize is true; in
                // that case they fall through to the last branch and get baseAddress instead.
                url = environment.baseAddressNoSlash + url + "/hd/xl/jpg"
            } else if (url != null && url.isNotBlank() && !url.contains("http")) {
                url = environment.baseAddress + url
            }
        } catch (e: Exception) {
            Logger.logDebug("ImageUrlHelper", "BuildUrlString Exception: $e")

            // Relative urls still get the base address prefixed; a null url becomes an empty string
            if (!url.isNullOrBlank() && !url.orEmpty().contains("http")) {
                url = environment.baseAddress + url
            } else if (url == null) {
                return ""
            }
        }
        return url ?: ""
    }


    companion object {
        /**
         * Length of "/content".
         */
        private const val CONTENT_PREFIX_LENGTH = 8
    }
}
