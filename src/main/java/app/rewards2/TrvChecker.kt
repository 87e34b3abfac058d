/*
 * Reports whether the loaded account type is the trv code.
 */
package app.rewards2

import org.koin.core.component.KoinComponent

class TrvChecker : KoinComponent {

    companion object

    private val accountTypeLoader: AccountTypeLoader by lazy { getKoin().get() }

    suspend fun isTrvCode(): Boolean {
        // The comparison ignores case, so TRV and Trv also match.
        return accountTypeLoader.fetchAccountType().equals("trv", ignoreCase = true)
    }
}
