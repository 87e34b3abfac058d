/*
 * Immutable value pairing a link type and URL with an optional label.
 */
package com.dorvomex.sdk.llprivate

data class Link(val type: LinkType,
                val url: String,
                val label: String?) {

}
