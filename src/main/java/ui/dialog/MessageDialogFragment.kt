/*
 * Shows a configurable message dialog in one of two layouts, full screen or compact, built from
 * the same binding class. newInstance packs caller values into the arguments bundle. onCreate
 * copies them into MessageViewModel and the isFullScreen flag, onCreateView inflates the chosen
 * variant, and onViewCreated fills in that variant from the view model. Each button dismisses the
 * dialog and then reports the choice to the optional DialogListener. While the dialog is started,
 * the host activity's support action bar is hidden, and it is shown again on stop.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.databinding.MessageDialogBinding
import app.resources2.StringResources
import app.ui.applyWindowInsetPadding
import viewmodel.MessageViewModel

class MessageDialogFragment : DialogFragment() {

    /**
     * The listener is kept only in this field and is not in the arguments bundle, so each new
     * instance needs it set again. Every handler calls it with ?., so a missing listener just
     * means clicks only dismiss.
     */
    private var dialogListener: DialogListener? = null

    fun setDialogListener(dialogListener: DialogListener) {
        this.dialogListener = dialogListener
    }

    /**
     * Scoped to this fragment and created lazily on first access, which happens in readArguments
     * during onCreate.
     */
    private val viewModel: MessageViewModel by viewModels()

    /**
     * Set only by readArguments and stays false when argFullScreen is absent. It must be set
     * before onCreateView runs, because that method uses it to pick which layout to inflate.
     */
    private var isFullScreen: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Only the field that matches the current mode is assigned here, and onViewCreated binds
        // the field chosen by the same flag. The flag is passed to inflate as its last argument.
        val binding = if (isFullScreen) {
            MessageDialogBinding.inflate(inflater, container, false, true).also {
                fullBinding = it
            }
        } else {
            MessageDialogBinding.inflate(inflater, container, false, false).also {
                compactBinding = it
            }
        }

        return binding.root
    }

    /**
     * Filled only in full-screen mode and consumed by bindFullLayout.
     */
    private var fullBinding: MessageDialogBinding? = null

    /**
     * Filled only in compact mode and consumed by bindCompactLayout.
     */
    private var compactBinding: MessageDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so the layout choice and view-model values are ready
        // before inflation.
        readArguments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expects the host to be an AppCompatActivity. Otherwise the cast throws
        // ClassCastException.
        val activity = this.activity as AppCompatActivity
        val actionBar = activity.supportActionBar
        if (actionBar != null) {
            actionBar.hide()
        }

        if (isFullScreen) {
            bindFullLayout(fullBinding)
        } else {
            bindCompactLayout(compactBinding)
        }
    }

    override fun onStart() {
        // The bar is hidden again on every start, for example when the dialog returns to the
        // foreground after onStop showed it.
        super.onStart()
        val activity = this.activity as AppCompatActivity
        activity.supportActionBar?.hide()
    }

    override fun onStop() {
        // Restores the action bar before super.onStop, as the counterpart of the hiding in onStart
        // and onViewCreated.
        val activity = this.activity as AppCompatActivity
        val actionBar = activity.supportActionBar
        if (actionBar != null) {
            actionBar.show()
        }
        super.onStop()
    }

    /**
     * Does nothing for a null binding. Each optional element follows the same rule: it is GONE
     * when its value is blank, or when the icon id is 0, and otherwise it is shown, filled and
     * given its click handler. For example, a title of "" or "   " hides titleText.
     */
    private fun bindFullLayout(binding: MessageDialogBinding?) {
        if(binding != null) {
            binding.includedBinding.backBtn.visibility = if (viewModel.hasCloseButton()) View.VISIBLE
            else View.GONE
            if (viewModel.hasCloseButton()) {
                binding.includedBinding.backBtn.setOnClickListener {
                    handleFullCancel()
                }
            }
            // Only the full-screen layout pads its toolbar for the top window inset.
            binding.includedBinding.toolbar.applyWindowInsetPadding(top = true)

            binding.headerIcon.visibility = if (viewModel.headerIconResId() != 0) View.VISIBLE
            else View.GONE
            if (viewModel.headerIconResId() != 0) {
                binding.headerIcon.setImageResource(viewModel.headerIconResId())
            }

            binding.titleText.visibility = if (viewModel.title().isBlank()) View.GONE
            else View.VISIBLE
            if (!viewModel.title().isBlank()) {
                binding.titleText.text = viewModel.title()
            }

            // Unlike the other texts, the toolbar title is never hidden. A blank value falls back
            // to StringResources.defaultToolbarTitle.
            binding.includedBinding.textView.text = viewModel.toolbarTitle().ifBlank { getString(StringResources.defaultToolbarTitle) }

            binding.message1Text.visibility = if (viewModel.message1().isBlank()) View.GONE
            else View.VISIBLE
            if (!viewModel.message1().isBlank()) {
                binding.message1Text.text = viewModel.message1()
            }

            binding.message2Text.visibility =
                if (viewModel.message2().isBlank()) View.GONE
                else View.VISIBLE
            if (!viewModel.message2().isBlank()) {
                binding.message2Text.text = viewModel.message2()
            }

            binding.positiveButton.visibility =
                if (viewModel.positiveString().isBlank()) View.GONE
                else View.VISIBLE
            if (!viewModel.positiveString().isBlank()) {
                binding.positiveButton.text = viewModel.positiveString()
                binding.positiveButton.setOnClickListener {
                    handleFullPositive()
                }
            }

            binding.negativeButton.visibility =
                if (viewModel.negativeString().isBlank()) View.GONE
                else View.VISIBLE
            if (!viewModel.negativeString().isBlank()) {
                binding.negativeButton.text = viewModel.negativeString()
                binding.negativeButton.setOnClickListener {
                    handleFullNegative()
                }
            }

            binding.errorCode.visibility =
                if (viewModel.errorCode().isBlank()) View.GONE
                else View.VISIBLE
            if (!viewModel.errorCode().isBlank()) {
                binding.errorCode.text = viewModel.errorCode()
            }
        }
    }

    /**
     * Same visibility rules as bindFullLayout, but it uses closeButton in place of the toolbar
     * back button and has no toolbar title or inset padding.
     */
    private fun bindCompactLayout(binding: MessageDialogBinding?) {
        if(binding != null) {

            binding.closeButton.visibility = if (viewModel.hasCloseButton()) View.VISIBLE
            else View.GONE
            if (viewModel.hasCloseButton()) {
                binding.closeButton.setOnClickListener {
                    handleCompactCancel()
                }
            }

            binding.headerIcon.visibility = if (viewModel.headerIconResId() != 0) View.VISIBLE
            else View.GONE
            if (viewModel.headerIconResId() != 0) {
                binding.headerIcon.setImageResource(viewModel.headerIconResId())
            }

            binding.titleText.visibility = if (viewModel.title().isBlank()) View.GONE
            else View.VISIBLE
            if (!viewModel.title().isBlank()) {
                binding.titleText.text = viewModel.title()
            }

            binding.message1Text.visibility = if (viewModel.message1().isBlank()) View.GONE
            else View.VISIBLE
            if (!viewModel.message1().isBlank()) {
                binding.message1Text.text = viewModel.message1()
            }

            binding.message2Text.visibility =
                if (viewModel.message2().isBlank()) View.GONE
                else View.VISIBLE
            if (!viewModel.message2().isBlank()) {
                binding.message2Text.text = viewModel.message2()
            }

            binding.positiveButton.visibility =
                if (viewModel.positiveString().isBlank()) View.GONE
                else View.VISIBLE
            if (!viewModel.positiveString().isBlank()) {
                binding.positiveButton.text = viewModel.positiveString()
                binding.positiveButton.setOnClickListener {
                    handleCompactPositive()
                }
            }

            binding.negativeButton.visibility =
                if (viewModel.negativeString().isBlank()) View.GONE
                else View.VISIBLE
            if (!viewModel.negativeString().isBlank()) {
                binding.negativeButton.text = viewModel.negativeString()
                binding.negativeButton.setOnClickListener {
                    handleCompactNegative()
                }
            }

            binding.errorCode.visibility =
                if (viewModel.errorCode().isBlank()) View.GONE
                else View.VISIBLE
            if (!viewModel.errorCode().isBlank()) {
                binding.errorCode.text = viewModel.errorCode()
            }
        }
    }

    private fun readArguments() {
        // requireArguments throws if no bundle was set. newInstance always sets one.
        val arguments = requireArguments()
        // Every key is optional, and a missing key leaves the view-model default in place. Each
        // cast must match the type newInstance wrote for that key, or it throws
        // ClassCastException.
        if (arguments.containsKey("argHeaderIconResId")) {
            viewModel.setHeaderIconResId(arguments["argHeaderIconResId"] as Int)
        }
        if (arguments.containsKey("argTitle")) {
            viewModel.setTitle(arguments["argTitle"] as String)
        }
        if (arguments.containsKey("argMessage1")) {
            viewModel.setMessage1(arguments["argMessage1"] as String)
        }
        if (arguments.containsKey("argMessage2")) {
            viewModel.setMessage2(arguments["argMessage2"] as String)
        }
        if (arguments.containsKey("argPositiveString")) {
            viewModel.setPositiveString(arguments["argPositiveString"] as String)
        }
        if (arguments.containsKey("argNegativeString")) {
            viewModel.setNegativeString(arguments["argNegativeString"] as String)
        }
        if (arguments.containsKey("argErrorCode")) {
            viewModel.setErrorCode(arguments["argErrorCode"] as String)
        }
        if (arguments.containsKey("argHasCloseButton")) {
            viewModel.setHasCloseButton(arguments["argHasCloseButton"] as Boolean)
        }
        if (arguments.containsKey("argIsCancelable")) {
            // Sets DialogFragment.isCancelable, which controls whether back press and outside
            // touches can close the dialog. newInstance writes false unless the caller asks
            // otherwise.
            isCancelable = arguments["argIsCancelable"] as Boolean
        }
        if (arguments.containsKey("argFullScreen")) {
            isFullScreen = arguments["argFullScreen"] as Boolean
        }
        // The bundle key is argToolTitle, which must match the key newInstance writes for
        // toolbarTitle.
        if (arguments.containsKey("argToolTitle")) {
            viewModel.setToolbarTitle(arguments["argToolTitle"] as String)
        }
    }

    private fun handleFullCancel() {
        // Dismissal is requested before the listener runs, so the callback sees a dialog that is
        // already being dismissed.
        dismiss()
        dialogListener?.onCancel()
    }

    private fun handleFullPositive() {
        dismiss()
        dialogListener?.onPositive()
    }

    private fun handleFullNegative() {
        dismiss()
        dialogListener?.onNegative()
    }

    /**
     * The compact handlers act the same as the full-screen ones. They are kept apart only by which
     * layout wires them.
     */
    private fun handleCompactPositive() {
        dismiss()
        dialogListener?.onPositive()
    }

    private fun handleCompactNegative() {
        dismiss()
        dialogListener?.onNegative()
    }

    private fun handleCompactCancel() {
        dismiss()
        dialogListener?.onCancel()
    }

    companion object {

        /**
         * Accepts two sets of parameter names for the same arguments. A null value means "not
         * given", and not-given values are left out of the bundle.
         */
        fun newInstance(
            headerIconResId: Int? = null,
            title: String? = null,
            message1: String? = null,
            message2: String? = null,
            positiveString: String? = null,
            negativeString: String? = null,
            errorCode: String? = null,
            hasCloseButton: Boolean? = false,
            isCancelable: Boolean? = false,
            isFullScreen: Boolean? = false,
            toolbarTitle: String? = null,
            // Names used by callers for the same arguments.
            message: String? = null,
            secondaryMessage: String? = null,
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            errorNumber: String? = null,
            cancelable: Boolean? = null,
            isFsiCloseIconVisible: Boolean? = null,
            appIconDrawable: Int? = null,
            positiveBtnText: String? = null,
            negativeBtnText: String? = null
        ): MessageDialogFragment {
            // For these text and icon values the primary name wins. For example, positiveString =
            // null, positiveButtonText = null and positiveBtnText = "OK" give "OK".
            val headerIconResId = headerIconResId ?: appIconDrawable
            val message1 = message1 ?: message
            val message2 = message2 ?: secondaryMessage
            val positiveString = positiveString ?: positiveButtonText ?: positiveBtnText
            val negativeString = negativeString ?: negativeButtonText ?: negativeBtnText
            val errorCode = errorCode ?: errorNumber
            // Here the order is reversed, and the alias wins. hasCloseButton defaults to a
            // non-null false, so putting it first would make isFsiCloseIconVisible never take
            // effect. For example, isFsiCloseIconVisible = true with hasCloseButton omitted gives
            // true.
            val hasCloseButton = isFsiCloseIconVisible ?: hasCloseButton
            // cancelable is null by default and isCancelable defaults to false, so a caller who
            // sets neither gets argIsCancelable = false, a dialog that cannot be cancelled.
            val isCancelable = cancelable ?: isCancelable
            val fragment = MessageDialogFragment()
            val arguments = Bundle()
            // Each value is written only when non-null, so readArguments skips it and the
            // view-model default stays. The three boolean flags default to false rather than null,
            // so they are normally written.
            if (headerIconResId != null) {
                arguments.putInt("argHeaderIconResId", headerIconResId)
            }
            if (title != null) {
                arguments.putString("argTitle", title)
            }
            if (message1 != null) {
                arguments.putString("argMessage1", message1)
            }
            if (message2 != null) {
                arguments.putString("argMessage2", message2)
            }
            if (positiveString != null) {
                arguments.putString("argPositiveString", positiveString)
            }
            if (negativeString != null) {
                arguments.putString("argNegativeString", negativeString)
            }
            if (errorCode != null) {
                arguments.putString("argErrorCode", errorCode)
            }
            if (hasCloseButton != null) {
                arguments.putBoolean("argHasCloseButton", hasCloseButton)
            }
            if (isCancelable != null) {
                arguments.putBoolean("argIsCancelable", isCancelable)
            }
            // isFullScreen has no alias, so it is null only when a caller passes null explicitly.
            // In that case the flag stays false.
            if (isFullScreen != null) {
                arguments.putBoolean("argFullScreen", isFullScreen)
            }
            if (toolbarTitle != null) {
                arguments.putString("argToolTitle", toolbarTitle)
            }
            // Values passed through the arguments bundle are restored when the system recreates
            // the fragment, unlike dialogListener.
            fragment.arguments = arguments
            return fragment
        }

    }
}
