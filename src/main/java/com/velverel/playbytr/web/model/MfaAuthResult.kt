/*
 * Outcomes of MFA authentication, each carrying an integer result code from 811 to 813.
 */
package com.velverel.playbytr.web.model

enum class MfaAuthResult(val resultCode: Int) {
    MFA_TOKEN_SAVED(811),
    MFA_ABORTED(812),
    MFA_FAILED(813)
}
