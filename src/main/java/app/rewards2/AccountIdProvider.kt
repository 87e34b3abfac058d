package app.rewards2

import app.auth.cache.UserRepository

/**
 * Wrapper to get the User Account Id Only if present.
 */
class AccountIdProvider(
    private val userRepo: UserRepository
) {
    fun getAccountId(): String? {
        val profile = userRepo.getProfileBasicData()
        // A missing accountId gives null. A non-String value throws ClassCastException.
        return profile["accountId"] as String?
    }

    companion object
}
