/*
 * Inflates fragment_sign_in_sign_up and gives typed access to its SignInSignUpView, which is
 * looked up as soon as the binding is built.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.velverel.playbytr.R
import com.velverel.playbytr.views.SignInSignUpView

/** Binding for layout fragment_sign_in_sign_up: the sign-in / sign-up card of the account tab. */
class SignInSignUpBinding2 private constructor(private val rootView: View) : ViewBinding {
    /**
     * requireViewById throws IllegalArgumentException when the layout lacks this id, so a
     * mismatched layout fails inside inflate.
     */
    val signInSignUpView: SignInSignUpView = ViewCompat.requireViewById(rootView, R.id.signInSignUpView)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With the defaults, the root is inflated with no parent and is not attached.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            SignInSignUpBinding2(inflater.inflate(R.layout.fragment_sign_in_sign_up, parent, attachToParent))
    }
}
