/*
 * Models a hypermedia link and rewrites its href so it points at the current environment's TDS
 * base URL. getFullHref asks endPointUrlToReplaceFromEndpointUrl for the prefix to swap and
 * replaces it with environment.legacySafeTdsBaseUrl; links with rel "image" are returned
 * unchanged.
 */
package com.velverel.playbytr.dataobjects

import android.net.Uri
import com.velverel.playbytr.network.environment.Environment
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TDSLink : Serializable {

    @SerializedName(ID)
    var id: String = ""

    @SerializedName(REL)
    var rel: String = ""

    @SerializedName(HREF)
    var href: String = ""

    val isSelfLink: Boolean
        get() = "self" == rel

    private fun endPointUrlToReplaceFromEndpointUrl(endpoint: String, environment: Environment): String {
        if (endpoint == "") {
            return ""
        }

        var path = endpoint.indexOf(environment.tdsBasePath + "/")
        if (path > 0) {
            path += environment.tdsBasePath.length
            return endpoint.substring(0, path)
        }

        val uri = Uri.parse(endpoint)
        val protocol = uri.scheme
        val host = uri.host

        // Keep the port whenever one is specified on the URI
        if (uri.port == -1) { // if port is -1, then there was no port specified on the URI
            return protocol + "://" + host
        } else {
            return protocol + "://" + host + ":" + uri.port
        }
    }

    fun getFullHref(environment: Environment): String {
        if (rel == "image") return href
        return href.replace(endPointUrlToReplaceFromEndpointUrl(href, environment), environment.legacySafeTdsBaseUrl)
    }

    companion object {

        const val ID = "id"
        const val REL = "rel"
        const val HREF = "href"
    }
}
