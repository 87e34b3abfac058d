/*
 * Groupie list item for signed-out users that routes the sign-in view's sign-in and sign-up
 * actions to the marketing card callbacks.
 */
package app.home.items

import app.home.callbacks.ReservationCardContract
import android.view.View
import app.databinding.SignInSignUpBinding
import app.resources2.ResourceIds
import com.xwray.groupie.viewbinding.BindableItem

data class UnauthenticatedHeaderItem(
    private val callbacks: ReservationCardContract.MarketingCardCallbacks
) : BindableItem<SignInSignUpBinding>() {

    override fun getId(): Long {
        return getLayout().toLong()
    }

    override fun getLayout(): Int = ResourceIds.UNAUTHENTICATED_HEADER_ITEM

    override fun initializeViewBinding(view: View): SignInSignUpBinding {
        return SignInSignUpBinding.bind(view)
    }

    override fun bind(viewBinding: SignInSignUpBinding, position: Int) {
        // The bound method references capture this item's callbacks object, so taps reach the
        // instance the item was built with.
        viewBinding.signInView.setOnSignIn(callbacks::onSignIn)
        viewBinding.signInView.setOnSignUp(callbacks::onSignUpToday)
    }

}
