/*
 * Tracks whether the user has accepted the current terms by combining a value cached in the
 * session store's preferences with calls to the accept-terms repository. Both public suspend
 * methods switch to Dispatchers.IO before touching the repository or preferences. Every write goes
 * through saveAgreedToTerms under one versioned key. A successful accept stores "true", a
 * successful lookup stores the server's answer, and clearing stores null, so later checks can skip
 * the network.
 */
package app.terms

import app.flags.SessionStore
import app.util3.Logger
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.velverel.playbytr.legal.network.repo.AcceptTermsRepo

class TermsAcceptanceController : KoinComponent {
    private val preferences: SessionStore by inject()
    private val termsRepo: AcceptTermsRepo by inject()

    /**
     * The key embeds termsVersion(), so "1" gives "accepted_new_terms_1", and changing the version
     * makes earlier saved answers unreachable.
     */
    private val savedTermsKey: String
        get() = "accepted_new_terms_${termsVersion()}"

    private fun termsVersion(): String {
        return "1"
    }

    private fun readSavedTerms(): String? {
        Logger.logDebug("accept_terms_controller_tag","Previously Saved Accepted New Terms Value is ${preferences.preferencesManager.getString(savedTermsKey, null)}")
        return preferences.preferencesManager.getString(savedTermsKey, null)
    }

    /**
     * Null, empty or whitespace-only values all count as nothing saved.
     */
    private fun hasSavedTerms(): Boolean {
        val value = preferences.preferencesManager.getString(savedTermsKey, null)
        return !value.isNullOrBlank()
    }

    /**
     * Writing null means hasSavedTerms reports false afterwards, so the next hasAcceptedNewTerms
     * call goes past the cache check.
     */
    fun clearSavedTerms() {
        saveAgreedToTerms(null)
    }

    /**
     * Only a successful call records "true". A failure is passed back unchanged and leaves the
     * saved value as it was.
     */
    suspend fun acceptNewTerms(): OpResult<*> = withContext(Dispatchers.IO) {
        when (val result = termsRepo.acceptNewTerms()) {
            is OpResult.Successful<*> -> {
                Logger.logDebug("accept_terms_controller_tag", "acceptNewTerms received result as Success")
                saveAgreedToTerms("true")
                result
            }
            is OpResult.Failure -> {
                Logger.logDebug("accept_terms_controller_tag", "accept new terms received Failure result. ${result.error.message}")
                result
            }
        }
    }

    suspend fun hasAcceptedNewTerms(useSavedValue: Boolean): Boolean =
        withContext(Dispatchers.IO) {
            // A saved "true" (any case) wins even when useSavedValue is false, so once acceptance
            // is recorded no lookup is made.
            val saved = readSavedTerms()
            if (saved.equals("true", ignoreCase = true)) {
                return@withContext true
            }

            // Here the saved value is not "true", so a cached non-blank value such as "false"
            // returns false without a network call.
            if (useSavedValue && hasSavedTerms()) {
                return@withContext readSavedTerms().toBoolean()
            }

            when (val result = termsRepo.getHasAcceptedNewTermsResponse()) {
                is OpResult.Successful -> {
                    Logger.logDebug("accept_terms_controller_tag","hasAcceptedNewTerms received result as Success")
                    // The answer is saved as "true" or "false" so later calls with useSavedValue
                    // can reuse it.
                    val agreedToTerms = result.data.body?.agreedToTerms.toBoolean()
                    saveAgreedToTerms(agreedToTerms.toString())
                    agreedToTerms
                }
                is OpResult.Failure -> {
                    Logger.logDebug("accept_terms_controller_tag","hasAcceptedNewTerms received result as Failure. ${result.error.message}")
                    // A failed lookup reports true and saves nothing.
                    true
                }
            }
        }

    fun saveAgreedToTerms(value: String?) {
        Logger.logDebug("accept_terms_controller_tag","Saving agreedToTerms:$value")
        preferences.preferencesManager.edit().putString(savedTermsKey, value).apply()
    }

    companion object

}
