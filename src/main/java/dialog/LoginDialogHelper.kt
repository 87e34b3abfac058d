package dialog

import androidx.fragment.app.FragmentManager
import app.terms.LoginCallback
import app.terms.TermsAcceptanceController
import app.terms.TermsFragment
import com.velverel.playbytr.auth.repo.AuthRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LoginDialogHelper : KoinComponent {
    private var dialog: OverlayDialogFragment? = null

    // Resolved lazily from the dependency container's root scope
    private val authRepository: AuthRepository by inject()
    private val termsAcceptanceController: TermsAcceptanceController by inject()

    /**
     * Every path ends in callback.onComplete, either directly when no dialog is shown or from the
     * dialog's onDismiss, except while an earlier dialog still shows: then none is added, and the
     * earlier dialog's onDismiss completes the earlier callback.
     */
    suspend fun showLoginDialogIfNeeded(fragmentManager: FragmentManager,
                                        forceWebCheck: Boolean,
                                        callback: LoginCallback?) {

        val fragments = listOf(TermsFragment())

        if (authRepository.isLoggedIn() && !termsAcceptanceController.hasAcceptedNewTerms(forceWebCheck)) {
            // A second dialog would take this field, so the first one's onDismiss could not close it.
            if (dialog?.isAdded == true) return
            // Not cancelable, so the dialog closes only through this onDismiss.
            dialog = OverlayDialogFragment.create(fragments, false, object : DialogCallback {
                override fun onDismiss() {
                    // Allowing state loss lets dismissal go through even after the host state has
                    // been saved.
                    dialog?.dismissAllowingStateLoss()

                    callback?.onComplete()
                }
            })
            if (!fragmentManager.isStateSaved) {
                dialog?.show(fragmentManager, "overlay_Dialog_tag")
            } else {
                callback?.onComplete()
            }
        } else {
            callback?.onComplete()
        }
    }

}
