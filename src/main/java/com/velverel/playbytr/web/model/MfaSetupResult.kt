/*
 * Outcomes of MFA setup, each carrying an integer result code from 711 to 713.
 */
package com.velverel.playbytr.web.model

enum class MfaSetupResult(val resultCode: Int) {
    MFA_TOKEN_SAVED(711),
    MFA_ABORTED(712),
    MFA_FAILED(713)
}
