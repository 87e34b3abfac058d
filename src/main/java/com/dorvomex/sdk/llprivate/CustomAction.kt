package com.dorvomex.sdk.llprivate

/**
* Represents a custom action.
*/
data class CustomAction(val behavior: CustomActionBehavior,
                        val value: String,
                        val name: String,
                        val icon: String,
                        val normalColor: Int)
