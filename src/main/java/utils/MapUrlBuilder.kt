package utils

import android.net.Uri

/** Builds the online map's address from its base and query parameters. */
object MapUrlBuilder {
    /** Adds each parameter with a value; null when there is no base address. */
    fun addQueryParameters(url: String?, parameters: Map<String, String?>): String? {
        if (url.isNullOrBlank()) return null
        val builder = Uri.parse(url).buildUpon()
        parameters.forEach { (name, value) -> value?.let { builder.appendQueryParameter(name, it) } }
        return builder.build().toString()
    }

    /** Replaces each named parameter with its value, or removes it when the value is null. */
    fun setQueryParameters(url: String?, parameters: Map<String, String?>): String? {
        if (url.isNullOrBlank()) return null
        val uri = Uri.parse(url)
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.filter { it !in parameters }.forEach { name ->
            uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
        }
        parameters.forEach { (name, value) -> value?.let { builder.appendQueryParameter(name, it) } }
        return builder.build().toString()
    }
}
