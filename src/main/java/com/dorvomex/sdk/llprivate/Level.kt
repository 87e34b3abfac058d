/*
 * Holds one level's id, ordinal, name and details, with its building attached later, and builds a
 * display name that adds the details through a string resource when they are present.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.R

 /**
  * Only the four constructor properties take part in the generated equals, hashCode, toString and
  * copy; building does not.
  */
 data class Level(
    val id: String,

    val ordinal: Int,

    val name: String,

    val details: String
) {
    // attached after construction
    lateinit var building: Building

    /**
     * When details are non-empty, each access reads a string resource through llConfig's
     * application context.
     */
    val nameWithOptionalDetails
        get() = if(details.isNotEmpty()) {
            val nameWithDetails = llConfig().requireApplicationContext().getString(R.string.ll_levels_item_floor_hyphen_details, name, details)
            nameWithDetails
        } else {
            name
        }
}
