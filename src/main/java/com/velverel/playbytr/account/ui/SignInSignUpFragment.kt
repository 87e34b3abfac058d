/*
 * Shows a view with sign-in and sign-up actions. Sign-in starts SignInActivity, and sign-up is
 * handed to AppUtils; both use the fragment's context.
 */
package com.velverel.playbytr.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velverel.playbytr.auth.ui.SignInActivity
import app.common.AppUtils
import app.databinding.SignInSignUpBinding2
import app.timepicker.LocationFragment

class SignInSignUpFragment : LocationFragment() {


    private lateinit var binding: SignInSignUpBinding2


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating without the container leaves the root view with no parent layout parameters
        // until it is attached.
        binding = SignInSignUpBinding2.inflate(inflater)
        binding.signInSignUpView.let {
            with(it) {
                setOnSignIn {
                    // requireContext() throws if the fragment is detached when the click arrives.
                    SignInActivity.launch(requireContext(),false)
                }
                setOnSignUp {
                    AppUtils.openSignUp(requireContext())
                }
            }
        }

        return binding.root
    }

    companion object {
        fun newInstance():
                SignInSignUpFragment {
            // The bundle is empty, so the factory adds nothing beyond the plain constructor.
            val args = Bundle()
            val fragment = SignInSignUpFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
