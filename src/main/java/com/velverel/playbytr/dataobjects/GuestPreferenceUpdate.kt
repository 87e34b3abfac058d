/*
 * Edit-profile response for a guest preference change, holding a mutable result status, message
 * and code.
 */
package com.velverel.playbytr.dataobjects

import com.velverel.playbytr.account.model.EditProfileUpdateResponse

class GuestPreferenceUpdate(override var resultstatus: String?
 = null, override var resultmessage: String? = null, override var resultcode: String? =
		null) : EditProfileUpdateResponse
