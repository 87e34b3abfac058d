/*
 * Defines AdobeErrorExt and exposes one shared INVALID_REQUEST error, named
 * "general.invalid.request" with code 6.
 */
package com.adobe.marketing.mobile.messaging

import com.adobe.marketing.mobile.AdobeError

class AdobeErrorExt(errorName: String, errorCode: Int) :
    AdobeError(errorName, errorCode
    ) {
    companion object {
        @JvmField
        val INVALID_REQUEST: AdobeError = AdobeErrorExt("general.invalid.request", 6)
    }
}
