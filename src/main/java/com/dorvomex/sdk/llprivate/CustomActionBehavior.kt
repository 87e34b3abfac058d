/*
 * Defines the two custom action behaviors and parses their text form from config strings without
 * regard to letter case.
 */
package com.dorvomex.sdk.llprivate

import java.util.Locale

enum class CustomActionBehavior {
    Search,
    Grab;

    companion object {
        /**
         * Any other text, including an empty string, throws IllegalArgumentException with the
         * original string.
         */
        fun parse(str: String) : CustomActionBehavior = when(str.lowercase(Locale.getDefault())) {
            "search" -> Search
            "grab" -> Grab
            else -> throw IllegalArgumentException("Unrecognized CustomActionBehavior [$str]")
        }
    }
}
