/*
 * A concrete data binding for a reservation card. It maps 14 binding indexes into
 * ReservationViewBinding's fields and turns the inherited ReservationViewState into texts,
 * visibilities, an icon and clickability. Five clicks are routed back to the state's action
 * callback. setViewState sets bit 0 and schedules a rebind; invalidateAll, called from the
 * constructor, sets bit 1. executeBindings refreshes content on either bit and attaches the four
 * button listeners only on bit 1. Each click reads the current state and its callback when it
 * happens and passes the reservation together with one ReservationAction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velverel.playbytr.reservations.entity.Reservation;
import com.velverel.playbytr.reservations.ui.ReservationAction;
import com.velverel.playbytr.reservations.ui.ReservationViewState;
import com.velverel.playbytr.reservations.ui.ReservationViewStateKt;
import com.velverel.playbytr.views.containers.TappableMotionLayout;

import callback.ClickListenerImpl;
import app.ui.ViewExtensionsKt;
import app.ui.binding.TextBinder;
import app.resources2.StringResources;
import app.resources2.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ReservationCardBinding extends ReservationViewBinding implements ClickListenerImpl.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Source ids are delete 1, info 2, upgrade 3, modify 4 and cancel 5; each matches a case in
     * onClick.
     */
    private final View.OnClickListener modifyListener;
    private final View.OnClickListener infoListener;
    private final View.OnClickListener cancelListener;
    private final View.OnClickListener upgradeListener;
    private final View.OnClickListener deleteListener;

    // bit 0: view state changed, bit 1: full rebind
    private long mDirtyFlags = -1L;

    static {
        // Maps the four id-only views to indexes 10 to 13; tagged views take 0 to 9.
        sViewsWithIds.put(ViewIds.thumbnailImage, 10);
        sViewsWithIds.put(ViewIds.detailsLayout, 11);
        sViewsWithIds.put(ViewIds.lowerBarrier, 12);
        sViewsWithIds.put(ViewIds.upperBarrier, 13);
    }

    public ReservationCardBinding(DataBindingComponent bindingComponent, View root) {
        // 14 is the size of the bindings array, covering indexes 0 through 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ReservationCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order. Index 0, the root,
        // becomes motionLayout.
        super(bindingComponent, root, 0, (Barrier) bindings[13], (TextView) bindings[9], (TextView) bindings[3], (ConstraintLayout) bindings[1], (ImageView) bindings[2], (ImageView) bindings[10], (TextView) bindings[8], (TextView) bindings[4], (Barrier) bindings[12], (TextView) bindings[5], (TextView) bindings[6], (TappableMotionLayout) bindings[0], (ConstraintLayout) bindings[11], (TextView) bindings[7]);

        // Clears the binding tags from the ten tagged views once they are resolved.
        this.cancelButton.setTag(null);
        this.cancelledLabel.setTag(null);
        this.cardLayout.setTag(null);
        this.statusIcon.setTag(null);
        this.modifyButton.setTag(null);
        this.confirmationText.setTag(null);
        this.dateText.setTag(null);
        this.subtitleText.setTag(null);
        this.motionLayout.setTag(null);
        this.upgradeButton.setTag(null);
        this.setRootTag(root);
        this.modifyListener = new ClickListenerImpl(this, 4);
        this.infoListener = new ClickListenerImpl(this, 2);
        this.cancelListener = new ClickListenerImpl(this, 5);
        this.upgradeListener = new ClickListenerImpl(this, 3);
        this.deleteListener = new ClickListenerImpl(this, 1);
        // Marks a full rebind, so the first pass both wires the listeners and fills the content.
        this.invalidateAll();
    }

    @Override
    public void setViewState(ReservationViewState viewState) {
        this.viewState = viewState;
        // Flags are updated under the same lock that executeBindings uses to snapshot and clear
        // them.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // 3 is this variable's binding id, the one setVariable accepts.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {

        // Every case repeats the same steps with a different action; an unknown id does nothing.
        switch (sourceId) {
            case 1: {

                ReservationViewState viewState = this.viewState;

                // If there is no state or no callback, the click is ignored.
                if (viewState != null) {

                    Function2<Reservation, ReservationAction, Unit> action = viewState.getOnReservationAction();

                    if (action != null) {

                        // getReservation is read at click time, so a state set after the last
                        // rebind is already used here.
                        Unit result = action.invoke(viewState.getReservation(), ReservationAction.Delete);
                    }
                }

                return;
            }

            case 2: {

                ReservationViewState viewState = this.viewState;

                if (viewState != null) {

                    Function2<Reservation, ReservationAction, Unit> action = viewState.getOnReservationAction();

                    if (action != null) {

                        Unit result = action.invoke(viewState.getReservation(), ReservationAction.InfoClicked);
                    }
                }

                return;
            }

            case 3: {

                ReservationViewState viewState = this.viewState;

                if (viewState != null) {

                    Function2<Reservation, ReservationAction, Unit> action = viewState.getOnReservationAction();

                    if (action != null) {

                        Unit result = action.invoke(viewState.getReservation(), ReservationAction.Upgrade);
                    }
                }

                return;
            }

            case 4: {

                ReservationViewState viewState = this.viewState;

                if (viewState != null) {

                    Function2<Reservation, ReservationAction, Unit> action = viewState.getOnReservationAction();

                    if (action != null) {

                        Unit result = action.invoke(viewState.getReservation(), ReservationAction.Modify);
                    }
                }

                return;
            }

            case 5: {

                ReservationViewState viewState = this.viewState;

                if (viewState != null) {

                    Function2<Reservation, ReservationAction, Unit> action = viewState.getOnReservationAction();

                    if (action != null) {

                        Unit result = action.invoke(viewState.getReservation(), ReservationAction.Cancel);
                    }
                }

                return;
            }
        }
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so changes made during this pass schedule
        // another one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ReservationViewState viewState = this.viewState;

        // These defaults are used when viewState is null: the numbers are 0, the flags false and
        // the texts null, and they still flow into getVisibility and the setters below.
        int actions = 0;
        boolean upgradeOffered = false;
        String modifyText = null;
        boolean canceledFlag = false;
        int modifyAvailability = 0;
        int upgradeAvailability = 0;
        int canCancel = 0;
        String dates = null;
        String details = null;
        int iconId = 0;
        boolean canDelete = false;
        String title = null;
        Reservation reservation = null;

        if ((3L & dirtyFlags) != 0L) {

            if (viewState != null) {
                actions = viewState.getActionAvailability();

                upgradeOffered = viewState.getShowImportantDetails();

                // canceledFlag first holds isHotelRes, which picks the modify text and feeds the
                // cancel visibility. It is reused afterwards for the cancelled state.
                canceledFlag = viewState.isHotelRes();

                details = viewState.getImportantDetails();

                canDelete = viewState.getCanDelete();

                iconId = viewState.getIconResId();

                dates = viewState.getFormattedDates();

                reservation = viewState.getReservation();

                title = viewState.getPropertyName();
            }

            if ((3L & dirtyFlags) != 0L) {

                if (canceledFlag)
                    dirtyFlags |= 8L;
                else
                    dirtyFlags |= 4L;
            }

            // Each call passes the availability value with a fixed index, 1 for modify, 2 for
            // upgrade and 0 for cancel. Only the cancel call passes isHotelRes instead of false.
            modifyAvailability = ReservationViewStateKt.getVisibility(actions, 1, false);

            upgradeAvailability = ReservationViewStateKt.getVisibility(actions, 2, false);

            canCancel = ReservationViewStateKt.getVisibility(actions, 0, canceledFlag);

            // Must run while canceledFlag still holds isHotelRes. A hotel reservation gets
            // modifyHotelReservation and any other gets modifyReservation.
            modifyText = this.modifyButton.getResources().getString(canceledFlag ? StringResources.modifyHotelReservation : StringResources.modifyReservation);

            // From here on canceledFlag means the reservation is cancelled. With no reservation it
            // is false, and that false is what cancelledLabel receives.
            canceledFlag = (reservation != null) ? reservation.isCancelled() : false;
        }

        // Content is refreshed on either bit, so both a state change and a full rebind rewrite
        // every view below.
        if ((dirtyFlags & 3L) != 0L) {

            this.cancelButton.setVisibility(canCancel);

            ViewExtensionsKt.setVisibleOrGone(this.cancelledLabel, canceledFlag);

            // setOnClickListener makes a view clickable, so setClickable must come after it for a
            // false canDelete to stay in effect.
            this.cardLayout.setOnClickListener(this.deleteListener);
            this.cardLayout.setClickable(canDelete);

            this.statusIcon.setImageResource(iconId);

            TextBinder.setTextIfChanged(this.modifyButton, modifyText);

            this.modifyButton.setVisibility(modifyAvailability);

            // The property name goes into confirmationText. The important details go into
            // subtitleText, which is shown only when getShowImportantDetails is true.
            TextBinder.setTextIfChanged(this.confirmationText, title);

            TextBinder.setTextIfChanged(this.dateText, dates);

            TextBinder.setTextIfChanged(this.subtitleText, details);

            ViewExtensionsKt.setVisibleOrGone(this.subtitleText, upgradeOffered);

            // Motion interaction follows canDelete as well, matching the card's clickability.
            ViewExtensionsKt.setMotionInteractionEnabled(this.motionLayout, canDelete);

            this.upgradeButton.setVisibility(upgradeAvailability);
        }

        // Only the full-rebind bit attaches the four button listeners. They are final fields, so
        // wiring them once per invalidation is enough.
        if ((dirtyFlags & 2L) != 0L) {

            this.cancelButton.setOnClickListener(this.cancelListener);

            this.modifyButton.setOnClickListener(this.modifyListener);

            this.subtitleText.setOnClickListener(this.infoListener);

            this.upgradeButton.setOnClickListener(this.upgradeListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops a pending bit 0, but mask 3 still triggers the content refresh, so
            // the new state is applied.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // The local field count is 0, so no observed field reports changes.
        return false;
    }

    /** Sets the layout variable with the given binding id (the ids the setters notify). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is recognised; any other id returns false.
        if (variableId == 3) {
            setViewState((ReservationViewState) variable);
            return true;
        }
        return false;
    }
}
