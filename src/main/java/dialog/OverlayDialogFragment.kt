/*
 * Inflates the dialog layout, puts the first listed OverlayFragment in its container, registers
 * itself as the listener of every listed fragment, and keeps the dialog window's status bar colour
 * and light-status-bar flag matched to the top child. Calls run in order: create stores the list,
 * callback and cancelable flag; onCreate reads the flag; onCreateView checks the list;
 * onViewCreated attaches and registers. popFragment then shrinks the child stack one fragment at a
 * time.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.resources2.ResourceIds
import app.resources2.StyleResources
import app.resources2.ViewIds
import app.util3.Logger

/**
 * Hosts a stack of OverlayFragments in the child fragment manager and leaves dismissal to
 * dismissCallback. A dialog rebuilt after a rotation or process restore has lost both its list and
 * its callback, so it dismisses itself.
 */
class OverlayDialogFragment : DialogFragment(), BackPressHandler {

    private var fragments: List<OverlayFragment> = listOf()
    private var dismissCallback: DialogCallback? = null

    companion object {
        private const val FTAG = "overlay_Dialog_tag"

        fun create(fragments: List<OverlayFragment>, isCancelable: Boolean, dialogCallback: DialogCallback): OverlayDialogFragment {
            val args = Bundle()
            args.putBoolean("is_cancelable", isCancelable)

            val dialogFrag = OverlayDialogFragment()
            dialogFrag.fragments = fragments
            dialogFrag.dismissCallback = dialogCallback
            dialogFrag.arguments = args
            return dialogFrag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NO_FRAME, StyleResources.overlayDialogTheme)
        super.onCreate(savedInstanceState)
        // getBoolean gives false for a missing key, so the true fallback applies only when
        // arguments is null; create(…, false, …) leaves the dialog non-cancelable.
        this.isCancelable = arguments?.getBoolean("is_cancelable") ?: true
        setStyle(STYLE_NORMAL, StyleResources.overlayDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before inflation; with an empty list the view still inflates and onViewCreated
        // still runs, so attachFirstFragment then fails on first() and takes its catch path.
        dismissIfEmpty()
        return inflater.inflate(ResourceIds.overlayDialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachFirstFragment()
        notifyFragments()
    }

    override fun popFragment() {
        val fragments = childFragmentManager.fragments
        // One child or none means the last overlay is leaving, so dismissal goes to
        // dismissCallback.
        if (fragments.size <= 1) {
            dismissCallback?.onDismiss()
        } else {
            val topFragment = fragments.lastOrNull()
            if (topFragment != null) {
                // commitNow removes synchronously, so the list reread below already lacks the top;
                // with two children the second goes and the window is restyled for the first.
                childFragmentManager.beginTransaction()
                        .remove(topFragment)
                        .commitNow()

                val fragments = childFragmentManager.fragments
                (fragments.lastOrNull() as OverlayFragment?)?.let {
                    applyStatusBarColor(it)
                    applySystemUiVisibility(it)
                }
            } else {
                dismissCallback?.onDismiss()
            }
        }
    }

    private fun attachFirstFragment() {
        try {
            childFragmentManager
                    .beginTransaction()
                    .replace(ViewIds.overlayContainer, fragments.first() as Fragment)
                    .commit()
            // commit is asynchronous, so the window is styled for this fragment before it is
            // actually attached.
            applyStatusBarColor(fragments.first())
            applySystemUiVisibility(fragments.first())
        } catch (e: Exception) {
            Logger.logDebug(FTAG, "Dismissing Dialog. Attaching First Fragment Failed.")
            dismissCallback?.onDismiss()
        }

    }

    private fun notifyFragments() {
        fragments.forEach {
            it.setListener(this)
        }
    }

    private fun dismissIfEmpty() {
        if (fragments.isEmpty()) {
            Logger.logDebug(FTAG, "Dismissing Dialog. Fragment list is empty.")
            // onDismiss returns Unit, so the direct dismissal runs only when no callback is set.
            dismissCallback?.onDismiss() ?: dismissAllowingStateLoss()
        }
    }

    private fun applySystemUiVisibility(fragment: OverlayFragment) {
        when {
            // A hiding fragment sets the flags to exactly LIGHT_STATUS_BAR, dropping other bits;
            // otherwise only that bit is cleared and the rest are kept.
            fragment.hidesSystemUi() ->
                dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else ->
                dialog?.window?.decorView?.let {
                    it.systemUiVisibility = it.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
        }
    }

    private fun applyStatusBarColor(fragment: OverlayFragment) {
        dialog?.window?.apply {
            statusBarColor = requireContext().getColor(fragment.statusBarColorRes())
        }
    }

}
