/*
 * Shows an update prompt the user cannot dismiss by tapping outside, with its texts, link and
 * force rule taken from stored update settings. The update button tells the listener and then
 * opens the link, first appending visitor info for the company host. The cancel button is shown
 * unless the update is forced and still unmet, and it tells the listener and then dismisses.
 */
package app.updatedialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.common.AppUtils
import app.databinding.UpdateDialogBinding
import app.resources2.StringResources
import app.util3.Logger
import com.adobe.marketing.mobile.Identity
import com.velverel.playbytr.dataobjects.AppUpdateSettingsAndroid
import app.tracing.TraceSection

class AppUpdateDialogFragment : DialogFragment() {
    private lateinit var binding: UpdateDialogBinding

    /**
     * Loaded on first use, which needs an attached context, so it is only read from onViewCreated
     * onward.
     */
    private val appUpdateSettings: AppUpdateSettingsAndroid by lazy {
        AppUpdateSettingsAndroid.getAppUpdateSettingsAndroid(requireContext())
    }

    /**
     * Optional, so callbacks do nothing when it is unset; onDestroy clears it so the fragment
     * keeps no caller past its life.
     */
    private var listener: UpdateDialogListener? = null

    fun setListener(listener: UpdateDialogListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the dialog exists the user cannot tap outside to dismiss it
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = UpdateDialogBinding.inflate(inflater)

        // If the label's links cannot be made clickable, the failure is logged and the view is
        // still returned.
        try { binding.label.movementMethod = LinkMovementMethod.getInstance() } catch(e: Exception) {
            Logger.logDebug("Update_Dialog", "exception:$e")
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding

        b.subtitle.text = appUpdateSettings.updateMessage

        b.label.text = getText(StringResources.updateDialogLinkText)

        val update = b.button
        update.text = appUpdateSettings.buttonUpdate
        update.setOnClickListener { onUpdateClicked(it) }

        val cancel = b.caption
        if (shouldShowCancel()) {
            cancel.text = appUpdateSettings.buttonCancel
            cancel.setOnClickListener { onCancelClicked(it) }
        } else {
            cancel.isVisible = false
        }
    }

    private fun onUpdateClicked(view: View) {
        TraceSection.enter(view)
        try {
            // The listener hears of the update before the link opens, and the finally block exits
            // the trace even if either call throws.
            listener?.onUpdate()
            openUpdateLink()
        } finally {
            TraceSection.exit()
        }
    }

    private fun onCancelClicked(view: View) {
        TraceSection.enter(view)
        try {
            listener?.onCancel()
            dismiss()
        } finally {
            TraceSection.exit()
        }
    }

    /**
     * Cancel is hidden only when the update is forced and the installed version is too old. For
     * example, forced with minimum 120 and installed 118 gives false, while installed 120 gives
     * true.
     */
    private fun shouldShowCancel(): Boolean =
        !appUpdateSettings.getForceUpdate() || appUpdateSettings.getMinVersion() <= AppUtils.getAppVersionCode(requireContext())

    private fun openUpdateLink() {
        val uri = Uri.parse(appUpdateSettings.updateLink)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        launchIntentOrLog(requireActivity(), intent)
    }

    private fun launchIntentOrLog(activity: FragmentActivity, intent: Intent) {
        // resolveActivity is null when no installed app handles the view intent, so the link is
        // logged instead of launched.
        if (intent.resolveActivity(activity.packageManager) != null) {
            this.openIntent(intent)
        } else {
            Logger.logDebug("UpdateDialog", "No Intent available to handle action: ${intent.data?.toString() ?: ""}")
        }
    }

    /**
     * Open intent and set visitor ID if the url belongs to the company's own host
     *
     * @param intent The intent that was clicked
     */
    private fun openIntent(intent: Intent) {
        val uri = intent.data
        uri?.let {
            // Only hosts containing this text get visitor info; a null or non-matching host falls
            // through to the plain start below.
            if (it.host?.contains("resort.example") == true) {
                // The activity starts inside the callback with the encoded URL, and the return
                // stops the plain start from also firing.
                Identity.appendVisitorInfoForURL(intent.dataString ?: "") { encodedUrl ->
                    intent.data = encodedUrl.toUri()
                    super.startActivity(intent)
                }
                return
            }
        }
        super.startActivity(intent)
    }

    interface UpdateDialogListener {
        fun onUpdate()

        fun onCancel()
    }

    companion object Factory {
        fun create() = AppUpdateDialogFragment()
    }
}
