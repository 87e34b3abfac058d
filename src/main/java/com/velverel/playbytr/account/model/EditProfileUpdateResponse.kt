/*
 * Shared status contract for profile update replies. success and failure compare resultstatus
 * exactly against fixed strings, so any other status, or a null one, counts as neither.
 */
package com.velverel.playbytr.account.model

interface EditProfileUpdateResponse {
    var resultstatus: String?
    var resultmessage: String?
    var resultcode: String?

    val success: Boolean get() = resultstatus == EDIT_PROFILE_SUCCESS
    val failure: Boolean get() = resultstatus == EDIT_PROFILE_FAILURE

    companion object {
        const val EDIT_PROFILE_SUCCESS = "SUCCESS"
        const val EDIT_PROFILE_FAILURE = "FAILURE"
    }
}
