/*
 * Two routing choices, Accessible and Direct, with a helper that returns the other value of the
 * pair.
 */
package com.dorvomex.sdk.llprivate

enum class NavAccessibilityType {
    Accessible,
    Direct;

    companion object {
        fun getOppositeNavAccessibilityType(navAccessibilityType: NavAccessibilityType): NavAccessibilityType {
            return when (navAccessibilityType) {
                Accessible -> Direct
                Direct -> Accessible
            }
        }
    }
}
