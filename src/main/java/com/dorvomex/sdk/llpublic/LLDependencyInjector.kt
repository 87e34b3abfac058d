/*
 * Keeps optional listener and handler slots in one shared instance, reached through the
 * companion's singleton; each slot stays null until assigned.
 */
package com.dorvomex.sdk.llpublic

class LLDependencyInjector() {

    // Application providers...
    var onClickAtLatLngListener: LLOnClickAtLatLngListener? = null
    var onFailureListener: LLOnFailureListener? = null
    var onPositionChangedListener: LLOnPositionChangedListener? = null
    var onWarningListener: LLOnWarningListener? = null
    /**
     * Both progress slots share one listener type but are separate fields, so one listener can
     * serve both or each can differ.
     */
    var onInitializationProgressListener: LLOnProgressListener? = null
    var onLevelLoadingProgressListener: LLOnProgressListener? = null
    var onPOIURLClickedListener: LLOnPOIURLClickedListener? = null
    var onPOIPhoneClickedListener: LLOnPOIPhoneClickedListener? = null
    var poiExtraButtonHandler: LLPOIExtraButtonHandler? = null

    companion object {
        /**
         * Being a var, it can be replaced, and listeners set on the old instance are not carried
         * over.
         */
        var singleton: LLDependencyInjector =
                LLDependencyInjector()
    }
}
