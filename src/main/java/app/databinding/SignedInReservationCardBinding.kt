/*
 * Holds typed references to the views of a reservation card, so callers need not look them up by
 * id. inflate creates the layout and passes its root to bind. bind finds each of the thirty views
 * by id, in constructor order, and stops at the first missing one. The binding only stores the
 * views: it sets no text and adds no listeners.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.resources2.ResourceIds
import app.resources2.ViewIds
import com.google.android.material.button.MaterialButton

/**
 * Binds the signed-in reservation card of the home list (layout signed_in_reservation_card): the
 * property header, the primary check-in or key area, the single action button, four utility
 * buttons with labels, the NFC key area and the room status row.
 */
class SignedInReservationCardBinding private constructor(
    private val rootView: View,
    val propertyImage: ImageView,
    val propertyNameText: TextView,
    val reservationDatesText: TextView,
    val numNightsText: TextView,
    val roomNumbersLabel: TextView,
    val roomNumbersText: TextView,
    val confirmationCodeLabel: TextView,
    val confirmationCodeText: TextView,
    val secondaryDetailLabel: TextView,
    val secondaryDetailText: TextView,
    val tertiaryDetailText: TextView,
    val primaryButton: MaterialButton,
    val primaryButtonLabel: TextView,
    val resSingleActionButton: MaterialButton,
    val resButtonOne: MaterialButton,
    val resButtonOneLabel: TextView,
    val resButtonTwo: MaterialButton,
    val resButtonTwoLabel: TextView,
    val resButtonThree: MaterialButton,
    val resButtonThreeLabel: TextView,
    val resButtonFour: MaterialButton,
    val resButtonFourLabel: TextView,
    val nfcKeyContainer: View,
    val nfcKeyFragmentContainer: FrameLayout,
    val nfcKeyFooter: TextView,
    val nfcKeyErrorView: View,
    val nfcKeyErrorText: TextView,
    val roomStatusContainer: View,
    val roomStatusText: TextView,
    val roomActionsButton: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SignedInReservationCardBinding {
            val root = inflater.inflate(ResourceIds.signedInReservationCard, parent, false)
            // With a null parent the root stays detached even when attachToParent is true. addView
            // uses the layout params that inflate derived from the parent.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Throws NullPointerException naming the first view id the layout lacks. */
        @JvmStatic
        fun bind(view: View): SignedInReservationCardBinding {
            // T is taken from the constructor parameter each call fills, and the cast is unchecked
            // here. An id that names a view of a different class fails with ClassCastException as
            // bind passes it to the constructor.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments must follow the constructor's parameter order. Several neighbours share a
            // type, such as the TextViews, so swapping two of them compiles and binds the wrong
            // views without any error.
            return SignedInReservationCardBinding(
                view,
                find(ViewIds.propertyImage), find(ViewIds.propertyNameText), find(ViewIds.reservationDatesText),
                find(ViewIds.numNightsText), find(ViewIds.roomNumbersLabel), find(ViewIds.roomNumbersText),
                find(ViewIds.confirmationCodeLabel), find(ViewIds.confirmationCodeText),
                find(ViewIds.secondaryDetailLabel), find(ViewIds.secondaryDetailText), find(ViewIds.tertiaryDetailText),
                find(ViewIds.primaryButton), find(ViewIds.primaryButtonLabel), find(ViewIds.resSingleActionButton),
                find(ViewIds.resButtonOne), find(ViewIds.resButtonOneLabel), find(ViewIds.resButtonTwo),
                find(ViewIds.resButtonTwoLabel), find(ViewIds.resButtonThree), find(ViewIds.resButtonThreeLabel),
                find(ViewIds.resButtonFour), find(ViewIds.resButtonFourLabel), find(ViewIds.nfcKeyContainer),
                find(ViewIds.nfcKeyFragmentContainer), find(ViewIds.nfcKeyFooter), find(ViewIds.nfcKeyErrorView),
                find(ViewIds.nfcKeyErrorText), find(ViewIds.roomStatusContainer), find(ViewIds.roomStatusText),
                find(ViewIds.roomActionsButton),
            )
        }
    }
}
