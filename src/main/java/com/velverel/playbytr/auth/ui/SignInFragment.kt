/*
 * Shows a sign-in form and turns its input into calls on SignInViewModel, then reports the outcome
 * to the hosting activity. The form is inflated into a FrameLayout owned by the fragment, and
 * bindLayout re-inflates it on configuration change while keeping the typed text. The sign-in
 * button and the keyboard Done action both reach signIn, which hides the keyboard, asks `listener`
 * for progress and calls viewModel.login. Results return through three observed LiveData streams:
 * success, failure and login code. Each stream leads to an activity callback or an error dialog,
 * and navigation goes through SignInScreenInterface, which is held only between onAttach and
 * onDetach.
 */
package com.velverel.playbytr.auth.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.databinding.InlineActionBinding
import app.databinding.LoginFormBinding
import app.resources2.StringResources
import app.resources2.StyleIds
import app.signin.SignInViewModel
import app.timepicker.LocationFragment
import app.tracing.TraceSection
import app.ui.applyWindowInsetPadding
import app.common.showNetworkErrorDialog
import app.util3.LoginCodeMessages
import app.util3.Logger
import app.util3.TypefaceSpan
import app.session.AnalyticsTracker
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.velverel.playbytr.activities.main.BaseActivity
import com.velverel.playbytr.responses.NewLoginResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.FailureType
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.web.WebLinkLauncher

class SignInFragment : LocationFragment() {
	companion object {
        fun newInstance(): SignInFragment {
            return SignInFragment()
        }
    }

	/**
	 * Callbacks the host activity implements; the fragment reaches them only through
	 * signInListener, so a host that doesn't implement this interface receives none of them.
	 */
	public interface SignInScreenInterface {
		fun onSignInSucceeded(userName: String, password: String)
		fun onGuestContinue()
		fun onCreateAccountRequested()
		fun onForgotPasswordRequested()
		fun onSecondaryAction()
	}

	private val viewModel: SignInViewModel by viewModel()
	/**
	 * Replaced by a fresh binding on every bindLayout call and null before onCreateView, so
	 * members reach it through safe calls.
	 */
	private var binding: LoginFormBinding? = null
	private var signInListener: SignInScreenInterface? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// A retained instance keeps binding across activity recreation, so the next onCreateView
		// passes through bindLayout while the old text can still be read from it.
		retainInstance = true
	}

    override fun onAttach(context: Context) {
        super.onAttach(context)

		try {
			// A host that doesn't implement SignInScreenInterface throws here; the exception is
			// caught, signInListener stays null and every `signInListener?.` call is skipped.
			signInListener = activity as SignInScreenInterface
		} catch (e: ClassCastException) {
		}
    }

	override fun onDetach() {
		super.onDetach()

		// Cleared so that no callback reaches an activity the fragment has left.
		this.signInListener = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Observers are bound to viewLifecycleOwner, so they are dropped with each view and
		// registered again for the next one.
		observeViewModel()
	}

	/**
	 * The passed inflater and container are not used; the form goes into a FrameLayout made here,
	 * which becomes the fragment's view and lets onConfigurationChanged swap its content in place.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val container = FrameLayout(requireContext())
		val inflater = LayoutInflater.from(context)
		bindLayout(inflater, container)

		return container
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)

		// Re-inflates the form into the existing FrameLayout so layouts for the new configuration
		// take effect without a new fragment view.
		val group = view as? ViewGroup ?: return
		val inflater = LayoutInflater.from(context)
		bindLayout(inflater, group)
	}

	private fun observeViewModel() {
		viewModel.successEvents.observe(viewLifecycleOwner) { args ->
			handleSignInResult(args)
		}
		viewModel.failureEvents.observe(viewLifecycleOwner) { args ->
			showFailure(args)
		}
		viewModel.mappingEvents.observe(viewLifecycleOwner) { args ->
			showLoginError(args)
		}
	}

	/**
	 * The Triple holds user name, password and response; nothing happens unless the response is
	 * non-null and isLoggedIn returns true.
	 */
	private fun handleSignInResult(args: Triple<String, String, NewLoginResponse?>) {
		val userName = args.first
		val password = args.second
		val loginResult = args.third

		if (loginResult?.isLoggedIn() == true) {
			Logger.logWarning("Auth", "Finished SignIn successfully")
			// The progress is closed before the activity receives the credentials.
			listener?.onClose()
			signInListener?.onSignInSucceeded(userName, password)
		}
	}

	/**
	 * A null message or description becomes an empty string, and both dialog buttons run
	 * handleLoginCode, so either answer leads to the same follow-up.
	 */
	private fun showLoginError(loginCode: NewLoginResponse.LoginCode) {
		listener?.onClose()
		val activity = requireActivity() as AppCompatActivity
		val title = LoginCodeMessages.getLoginMessage(loginCode, requireContext()) ?: ""
		val subtitle = LoginCodeMessages.getLoginDescription(loginCode, requireContext()) ?: ""
		val action = getString(StringResources.dialogActionLabel)
		showNetworkErrorDialog(
			activity,
			title,
			subtitle,
			action,
			loginCode.failureType,
			false,
			positiveCallback = { handleLoginCode(loginCode) },
			negativeCallback = { handleLoginCode(loginCode) }
		)
	}

	/**
	 * Unlike showLoginError, this dialog gets no callbacks, so dismissing it leads nowhere
	 * further.
	 */
	private fun showFailure(loginFailed: OpResult.Failure) {
		listener?.onClose()
		val activity = requireActivity() as AppCompatActivity
		val title = getFailureMessage(loginFailed)
		val subtitle = getString(StringResources.failureDialogSubtitle)
		val action = getString(StringResources.dialogActionLabel)
		showNetworkErrorDialog(activity, title, subtitle, action, loginFailed, false)
	}

	/**
	 * Codes for password reset or a locked account open the URL from passwordEvents, codes for a
	 * missing or inactive profile open account creation, and any other code ends with the dialog.
	 */
	private fun handleLoginCode(loginCode: NewLoginResponse.LoginCode) {
		when (loginCode) {
			NewLoginResponse.LoginCode.FAILURE_PASSWORD_RESET_REQUIRED,
			NewLoginResponse.LoginCode.FAILURE_ACCOUNT_LOCKED_TO_MANY_FAILED_ATTEMPTS,
			NewLoginResponse.LoginCode.FAILURE_PASSWORD_RESET_IS_NEEDED -> {
				binding?.emailInput?.setText("")
				// Uses whatever URL passwordEvents holds at this moment. With null, only the
				// progress is closed.
				openExternalUrl(viewModel.passwordEvents.value)
			}
			NewLoginResponse.LoginCode.FAILURE_ONLINE_PROFILE_DOES_NOT_EXIST,
			NewLoginResponse.LoginCode.FAILURE_ACCOUNT_IS_NOT_ACTIVATED -> {
				binding?.emailInput?.setText("")
				openCreateAccount()
			}
			else -> Unit
		}
	}

	/**
	 * The checks run in order: a timeout gets its own message even if the error is user facing;
	 * otherwise a user-facing error shows its own message, or the generic one when that message is
	 * null.
	 */
	private fun getFailureMessage(loginFailed: OpResult.Failure): String {
		return when {
			loginFailed.error.failureType is FailureType.NetworkFailure.NetworkTimeout -> getString(
				StringResources.networkTimeoutMessage
			)

			loginFailed.error.isUserFacingMessage -> loginFailed.error.message ?: getString(
				StringResources.genericErrorMessage
			)

			else -> getString(StringResources.genericErrorMessage)
		}
	}

	private fun bindLayout(inflater: LayoutInflater, container: ViewGroup) {
		// Read before binding is replaced below, because the old views are the only place the
		// typed text lives.
		val password = binding?.passwordInput?.text
		val username = binding?.emailInput?.text

		container.removeAllViews()

		binding = LoginFormBinding.inflate(inflater)
		container.addView(binding?.root)
		// The local val lets the compiler smart-cast binding and makes the listeners below capture
		// this exact binding rather than a later one.
		val binding = this.binding

		if (binding != null) {
			val footerBinding: InlineActionBinding = binding.footerBinding
			val footerText: TextView = footerBinding.textView
			footerText.text = getString(StringResources.signInLabel)
			val footerButton = footerBinding.button
			footerButton.setOnClickListener { view -> handleBackClick(this, view) }
			val footer: ConstraintLayout = footerBinding.container
			footer.applyWindowInsetPadding(bottom = true)

			val signInButton = binding.submitButton
			signInButton.setOnClickListener { view ->
				handleSignInClick(this, binding, view)
			}
			// Sets the starting state before the watchers exist; with both fields empty the button
			// starts disabled.
			updateSubmitButtonState()

			binding.passwordInput.addTextChangedListener(object: TextWatcher {
				override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
				}

				override fun afterTextChanged(s: Editable) {
					updateSubmitButtonState()
				}

				override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
				}
			})
			// Both watchers call the same check, so the button is enabled only while both fields
			// are non-empty.
			binding.emailInput.addTextChangedListener(object: TextWatcher {
				override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
				}

				override fun afterTextChanged(s: Editable) {
					updateSubmitButtonState()
				}

				override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
				}
			})
			val emailField = binding.emailInput
			emailField.imeOptions = EditorInfo.IME_ACTION_DONE
			emailField.setImeActionLabel(getString(StringResources.signInLabel), EditorInfo.IME_ACTION_DONE)
			// Done on the email field signs in with whatever both fields hold at that moment.
			emailField.setOnEditorActionListener { view, actionId, event ->
				onEditorAction(this, binding, view, actionId, event)
			}

			binding.errorText.setOnClickListener { view ->
				handleForgotPasswordClick(this, view)
			}

			val homeFont = ResourcesCompat.getFont(requireContext(), StyleIds.primaryFont)
			val boldFont = Typeface.create(homeFont, Typeface.BOLD)
			val alternativeText: TextView = binding.subtitleText
			val spannableString = SpannableString(getString(StringResources.createAccountPrompt))
			val boldText = getString(StringResources.createAccountHighlight)
			// The bold span covers the first occurrence of the highlight in the prompt; for prompt
			// "New here? Create account" and highlight "Create account", start is 10 and the span
			// ends at 24.
			val start = spannableString.indexOf(boldText)
			val span = TypefaceSpan(boldFont)
			spannableString.setSpan(span, start, start + boldText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			alternativeText.text = spannableString

			alternativeText.setOnClickListener { view ->
				handleCreateAccountClick(this, view)
			}

			val alternativeButton: TextView = binding.headerText
			val nextString = SpannableString(getString(StringResources.secondaryActionPrompt))
			val nextText = getString(StringResources.secondaryActionHighlight)
			val nextStart = nextString.indexOf(nextText)
			val nextSpan = TypefaceSpan(boldFont)
			nextString.setSpan(nextSpan, nextStart, nextStart + nextText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			alternativeButton.text = nextString

			alternativeButton.setOnClickListener { view ->
				handleNextStepClick(this, view)
			}

			// Restore the text typed before the layout was re-inflated
			if ((password.isNullOrBlank() == false) || (username.isNullOrBlank() == false)) {
				// Both fields are set even when only one had text, since setText(null) leaves a
				// field empty; the watchers then run again and update the submit button.
				binding.passwordInput.setText(password)
				binding.emailInput.setText(username)
			}

			// Runs last because it only needs the new binding and the host activity.
			setupGuestButton()
		}
	}

	// Click handlers run inside a trace section bound to the clicked view
	private fun handleSignInClick(fragment: SignInFragment, formBinding: LoginFormBinding, view: View) {
		// end runs in finally, so the section closes even if the handler throws.
		TraceSection.begin(view)
		try { onSignInButtonClicked(fragment, formBinding, view) } finally { TraceSection.end() }
	}

	private fun handleBackClick(fragment: SignInFragment, view: View) {
		TraceSection.begin(view)
		try { onBackClicked(fragment, view) } finally { TraceSection.end() }
	}

	private fun handleForgotPasswordClick(fragment: SignInFragment, view: View) {
		TraceSection.begin(view)
		try { onForgotPasswordClicked(fragment, view) } finally { TraceSection.end() }
	}

	private fun updateSubmitButtonState() {
		val hasPassword = !TextUtils.isEmpty(binding?.passwordInput?.text.toString())
		val hasEmail = !TextUtils.isEmpty(binding?.emailInput?.text.toString())
		val shouldEnable = hasPassword && hasEmail
		binding?.submitButton?.isEnabled = shouldEnable
	}

	private fun onForgotPasswordClicked(fragment: SignInFragment, view: View) {
		fragment.openForgotPassword()
	}

	private fun onSignInButtonClicked(
		fragment: SignInFragment,
		formBinding: LoginFormBinding,
		view: View
	) {
		// Reads both fields when the click happens, not when the listener was attached.
		fragment.signIn(formBinding.emailInput.text.toString(), formBinding.passwordInput.text.toString())
	}

	private fun onBackClicked(fragment: SignInFragment, view: View) {
		fragment.activity?.onBackPressed()
	}

	private fun handleGuestButtonClick(fragment: SignInFragment, view: View) {
		TraceSection.begin(view)
		try { onGuestButtonClicked(fragment, view) } finally { TraceSection.end() }
	}

	private fun handleCreateAccountClick(fragment: SignInFragment, view: View) {
		TraceSection.begin(view)
		try { onCreateAccountClicked(fragment, view) } finally { TraceSection.end() }
	}

	private fun handleNextStepClick(fragment: SignInFragment, view: View) {
		TraceSection.begin(view)
		try { onNextStepClicked(fragment, view) } finally { TraceSection.end() }
	}

	private fun onEditorAction(
		fragment: SignInFragment,
		formBinding: LoginFormBinding,
		view: TextView,
		actionId: Int,
		event: KeyEvent?
	): Boolean {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			fragment.signIn(formBinding.emailInput.text.toString(), formBinding.passwordInput.text.toString())
		}
		// Returning false leaves the Done action unconsumed, so the view's default handling for it
		// still runs.
		return false
	}

	private fun setupGuestButton() {
		// The guest button is visible and clickable only while the host reports an active session;
		// otherwise it is GONE and gets no listener.
		val activity = activity as BaseActivity
		val isSessionActive = activity.isSessionActive()
		binding?.guestButton?.visibility = if (isSessionActive) View.VISIBLE else View.GONE
		if (isSessionActive) {
			binding?.guestButton?.setOnClickListener { view ->
				handleGuestButtonClick(this, view)
			}
		}
	}

	private fun onGuestButtonClicked(fragment: SignInFragment, view: View) {
		fragment.signInListener?.onGuestContinue()
	}

	private fun onCreateAccountClicked(fragment: SignInFragment, view: View) {
		fragment.openCreateAccount()
	}

	private fun onNextStepClicked(fragment: SignInFragment, view: View) {
		fragment.notifyNextStep()
	}

	private fun openExternalUrl(url: String?) {
		// onClose runs before the null check, so the progress closes even when there is no URL.
		listener?.onClose()
		val url = url ?: return
		binding?.emailInput?.setText("")
		WebLinkLauncher.launchUrl(requireContext(), url)
	}

	private fun openCreateAccount() {
		Logger.logWarning("ExampleLoyalty", "Create an Account")
		signInListener?.onCreateAccountRequested()
		AnalyticsTracker.LoginTracker.trackRegistrationFromLogin()
	}

	private fun openForgotPassword() {
		Logger.logWarning("ExampleLoyalty", "Forgot password")
		signInListener?.onForgotPasswordRequested()
		AnalyticsTracker.LoginTracker.trackForgotPasswordWebview()
	}

	private fun notifyNextStep() {
		signInListener?.onSecondaryAction()
	}

	/**
	 * Order matters: the keyboard is hidden and progress shown before the request, and the result
	 * comes back later through the observers, not from this call.
	 */
	fun signIn(userNameStr: String, password: String) {
		Logger.logWarning("Auth", "Sign in")
		val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		imm.hideSoftInputFromWindow(binding?.passwordInput?.windowToken, 0)

		listener?.let { handlerActivity ->
			val title = resources.getString(StringResources.signInProgressTitle)
			val message = resources.getString(StringResources.signInProgressMessage)
			handlerActivity.onAction(title, message, false)
		}

		viewModel.login(userNameStr, password)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Resize mode lets the window shrink for the keyboard, which is then requested implicitly
		// for the password field.
		activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

		val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		imm.showSoftInput(binding?.passwordInput, InputMethodManager.SHOW_IMPLICIT)
	}

}
