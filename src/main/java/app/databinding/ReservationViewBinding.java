/*
 * An abstract base for the reservation card binding. It stores fourteen views passed in by a
 * subclass and declares the protected viewState slot with an abstract setter.
 * ReservationCardBinding fills these fields from its mapped bindings and implements setViewState
 * to store the state and request a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velverel.playbytr.reservations.ui.ReservationViewState;
import com.velverel.playbytr.views.containers.TappableMotionLayout;

public abstract class ReservationViewBinding extends ViewDataBinding {

    /**
     * Barriers are layout helpers without content; the card binding never writes to either
     * barrier.
     */
    public final Barrier upperBarrier;

    /**
     * "Cancel" button.
     */
    public final TextView cancelButton;

    /**
     * Badge indicating that the reservation has been canceled.
     */
    public final TextView cancelledLabel;

    public final ConstraintLayout cardLayout;

    public final ImageView statusIcon;

    /**
     * Thumbnail image.
     */
    public final ImageView thumbnailImage;

    /**
     * "Modify" button.
     */
    public final TextView modifyButton;

    /**
     * In the card binding this shows the property name.
     */
    public final TextView confirmationText;

    public final Barrier lowerBarrier;

    /**
     * Text with the reservation dates.
     */
    public final TextView dateText;

    /**
     * In the card binding this shows the important details, is hidden when they are not to be
     * shown, and handles the info click.
     */
    public final TextView subtitleText;

    /**
     * Main layout.
     */
    public final TappableMotionLayout motionLayout;

    public final ConstraintLayout detailsLayout;

    /**
     * "Upgrade" button.
     */
    public final TextView upgradeButton;

    /**
     * The view state.
     */
    protected ReservationViewState viewState;

    /**
     * Some parameter names differ from their fields: upperBound is stored in upperBarrier and
     * canceledStatus in cancelledLabel. Subclasses must pass the views in exactly this order.
     */
    protected ReservationViewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Barrier upperBound
            , TextView cancelButton
            , TextView canceledStatus
            , ConstraintLayout cardLayout
            , ImageView statusIcon
            , ImageView thumbnailImage
            , TextView modifyButton
            , TextView confirmationText
            , Barrier lowerBarrier
            , TextView dateText
            , TextView subtitleText
            , TappableMotionLayout motionLayout
            , ConstraintLayout detailsLayout
            , TextView upgradeButton) {

        super(_bindingComponent
                , _root
                , _localFieldCount);

        this.upperBarrier = upperBound;
        this.cancelButton = cancelButton;
        this.cancelledLabel = canceledStatus;
        this.cardLayout = cardLayout;
        this.statusIcon = statusIcon;
        this.thumbnailImage = thumbnailImage;
        this.modifyButton = modifyButton;
        this.confirmationText = confirmationText;
        this.lowerBarrier = lowerBarrier;
        this.dateText = dateText;
        this.subtitleText = subtitleText;
        this.motionLayout = motionLayout;
        this.detailsLayout = detailsLayout;
        this.upgradeButton = upgradeButton;
    }

    /**
     * In ReservationCardBinding this stores the state and requests a rebind, so the views update
     * on the next binding pass rather than immediately.
     */
    public abstract void setViewState(ReservationViewState state);
}
