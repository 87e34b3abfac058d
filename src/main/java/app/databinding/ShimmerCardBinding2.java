/*
 * Binds a card layout with a shimmer overlay to a barcode view model, driving two images, four
 * text views, a card, a content layout and the overlay from sixteen LiveData values. Each LiveData
 * is observed under a local slot from 0 to 15, and a change in it sets bit 1 << slot in
 * mDirtyFlags; setViewModel sets 0x10000 and invalidateAll sets 0x20000. executeBindings takes and
 * clears the flags, re-reads only the LiveData whose own bit or a high bit is set, and applies
 * each value to its view. A tap on the top-level layout calls refreshLogin on the current view
 * model.
 */
package app.databinding;

import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import callback.ClickListenerImpl;
import app.rewards.barcode.BarcodeViewModel;
import app.rewards.barcode.BasicBarcodeViewModel;
import app.ui.OrientationListener;
import app.ui.ShimmerLandOverlayKt;
import app.ui.ViewExtensionsKt;
import app.ui.binding.ColorBindingAdapter;
import app.ui.binding.ImageBinder;
import app.ui.binding.TextBinder;

import com.velverel.playbytr.views.ShimmerLandOverlay;
import com.google.android.material.card.MaterialCardView;

/**
 * As ClickHandler, it receives taps from the single listener built with source id 1.
 */
public class ShimmerCardBinding2 extends ShimmerCardBinding implements ClickListenerImpl.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * anchor_view has an id but no bound expression; this table puts it in slot 10 of the mapped
     * array, and the constructor passes it as the first superclass view.
     */
    private static final SparseIntArray viewsWithIds;
    private final View.OnClickListener clickListener;
    private final ConstraintLayout mTopLevel;
    // Bits 0x1-0x8000: observed values, 0x10000: view model, 0x20000: full rebind
    private long mDirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(app.resources2.ViewIds.anchor_view, 10);
    }

    public ShimmerCardBinding2(DataBindingComponent bindingComponent, View root) {
        // Maps 11 slots: 0 is the top-level layout, 1 to 9 are the bound views and 10 is the
        // anchor view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private ShimmerCardBinding2(DataBindingComponent bindingComponent, View root,
                                Object[] rawBindings) {
        // 16 is the number of observer slots, one per LiveData read in executeBindings.
        super(bindingComponent, root, 16,
                (View) rawBindings[10],
                (ImageView) rawBindings[3],
                (TextView) rawBindings[5],
                (MaterialCardView) rawBindings[7],
                (TextView) rawBindings[8],
                (TextView) rawBindings[4],
                (TextView) rawBindings[6],
                (ConstraintLayout) rawBindings[1],
                (ImageView) rawBindings[2],
                (ShimmerLandOverlay) rawBindings[9]);
        this.leadingImage.setTag(null);
        this.detailText.setTag(null);
        this.card.setTag(null);
        this.headerText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.contentLayout.setTag(null);
        this.trailingImage.setTag(null);
        this.mTopLevel = (ConstraintLayout) rawBindings[0];
        this.mTopLevel.setTag(null);
        this.shimmerOverlay.setTag(null);
        setRootTag(root);
        // Only source id 1 is created, and onClick does not check the id.
        this.clickListener = new ClickListenerImpl(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20000 alone is enough because every mask tested in executeBindings contains it.
            mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each handler sets bit 1 << localFieldId. Which LiveData a slot watches is decided by the
        // registration call in executeBindings, not by the handler's name: slot 1 is getBlendMode
        // and slot 5 is getOrientationLive.
        switch (localFieldId) {
            case 0:
                return onColorChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onIconChanged((LiveData<?>) object, fieldId);
            case 2:
                return onTextChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3:
                return onValueChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onSubtitleChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5:
                return onTitleChanged((LiveData<?>) object, fieldId);
            case 6:
                return onStatusLabelChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 7:
                return onStatusTextChanged((LiveData<?>) object, fieldId);
            case 8:
                return onTitleColorChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 9:
                return onSubtitleColorChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 10:
                return onStatusTextColorChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 11:
                return onStatusLabelColorChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 12:
                return onValueColorChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 13:
                return onBackgroundColorChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 14:
                return onBackgroundColorChanged2((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 15:
                return onRatioChanged((LiveData<?>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onColorChanged(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports; returning true makes the library
        // schedule a rebind, while other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds getBlendMode, applied to the shimmer overlay's blend mode.
     */
    private boolean onIconChanged(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTextChanged(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onValueChanged(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onSubtitleChanged(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds getOrientationLive, which feeds the overlay's orientation listener.
     */
    private boolean onTitleChanged(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onStatusLabelChanged(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onStatusTextChanged(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleColorChanged(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onSubtitleColorChanged(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onStatusTextColorChanged(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onStatusLabelColorChanged(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onValueColorChanged(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13 holds getNameLive, the text of subtitleText.
     */
    private boolean onBackgroundColorChanged(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 14 holds getNameColor, the text colour of subtitleText.
     */
    private boolean onBackgroundColorChanged2(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 15 holds getShimmerColorLive; bit 0x8000 is tested only by mask 0x38000.
     */
    private boolean onRatioChanged(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(BasicBarcodeViewModel viewModel) {
        // The model is stored before bit 0x10000 is set, so the next executeBindings re-reads all
        // sixteen sources from this model and moves every observer to its LiveData.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10000L;
        }
        // 5 is the variable id that setVariable accepts.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // A tap before any view model is set does nothing.
        BarcodeViewModel vm = mViewModel;
        if (vm != null) {
            vm.refreshLogin();
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a LiveData change arriving during the view
            // updates sets new bits for a later pass.
            flags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BarcodeViewModel vm = mViewModel;

        // Object results stay null when the model or its LiveData is missing; int and boolean
        // results come from safeUnbox, which gives 0 or false for null. So binding a null model
        // hides the card and header and sets the three text colours and the card background to 0,
        // which is transparent.
        Integer color = null;
        PorterDuffXfermode blend = null;
        Drawable icon = null;
        String description = null;
        ColorDrawable bg = null;
        OrientationListener orientation = null;
        String statusText = null;
        boolean tierVisible = false;
        String labelText = null;
        int statusColor = 0;
        int cardColor = 0;
        String footerText = null;
        int footerColor = 0;
        String valueText = null;
        int valueColor = 0;
        Integer shimmerColor = null;

        // Each inner mask is 0x30000 plus one slot bit, so a block runs on a full rebind, a new
        // view model, or a change in its own LiveData. Example: slot 15 emits, so flags are
        // 0x8000; only 0x38000 matches here and below, so only the shimmer colour is re-read and
        // applied.
        if ((flags & 0x3ffffL) != 0) {
            if ((flags & 0x30001L) != 0) {
                LiveData<?> cLive = vm != null ? vm.getNumberColor() : null;
                // Registration runs even when the source is null, which drops the observer kept
                // from an earlier model.
                updateLiveDataRegistration(0, cLive);
                if (cLive != null) {
                    color = (Integer) cLive.getValue();
                }
            }

            if ((flags & 0x30002L) != 0) {
                LiveData<?> bLive = vm != null ? vm.getBlendMode() : null;
                updateLiveDataRegistration(1, bLive);
                if (bLive != null) {
                    blend = (PorterDuffXfermode) bLive.getValue();
                }
            }

            if ((flags & 0x30004L) != 0) {
                LiveData<?> iLive = vm != null ? vm.getLogoLive() : null;
                updateLiveDataRegistration(2, iLive);
                if (iLive != null) {
                    icon = (Drawable) iLive.getValue();
                }
            }

            if ((flags & 0x30008L) != 0) {
                LiveData<?> tLive = vm != null ? vm.getTitle() : null;
                updateLiveDataRegistration(3, tLive);
                if (tLive != null) {
                    description = (String) tLive.getValue();
                }
            }

            if ((flags & 0x30010L) != 0) {
                LiveData<?> bgLive = vm != null ? vm.getBackground() : null;
                updateLiveDataRegistration(4, bgLive);
                if (bgLive != null) {
                    bg = (ColorDrawable) bgLive.getValue();
                }
            }

            if ((flags & 0x30020L) != 0) {
                LiveData<?> oLive = vm != null ? vm.getOrientationLive() : null;
                updateLiveDataRegistration(5, oLive);
                if (oLive != null) {
                    orientation = (OrientationListener) oLive.getValue();
                }
            }

            if ((flags & 0x30040L) != 0) {
                LiveData<?> tzLive = vm != null ? vm.getSubtitleLive() : null;
                updateLiveDataRegistration(6, tzLive);
                if (tzLive != null) {
                    statusText = (String) tzLive.getValue();
                }
            }

            if ((flags & 0x30080L) != 0) {
                LiveData<?> tVisible = vm != null ? vm.getTierVisible() : null;
                updateLiveDataRegistration(7, tVisible);
                // A missing tier-visibility value counts as false.
                tierVisible = ViewDataBinding.safeUnbox(tVisible != null ? (Boolean) tVisible.getValue() : null);
            }

            if ((flags & 0x30100L) != 0) {
                LiveData<?> nLive = vm != null ? vm.getName() : null;
                updateLiveDataRegistration(8, nLive);
                if (nLive != null) {
                    labelText = (String) nLive.getValue();
                }
            }

            if ((flags & 0x30200L) != 0) {
                LiveData<?> tcLive = vm != null ? vm.getTitleColorLive() : null;
                updateLiveDataRegistration(9, tcLive);
                statusColor = ViewDataBinding.safeUnbox(tcLive != null ? (Integer) tcLive.getValue() : null);
            }

            if ((flags & 0x30400L) != 0) {
                LiveData<?> tColor = vm != null ? vm.getTierColor() : null;
                updateLiveDataRegistration(10, tColor);
                cardColor = ViewDataBinding.safeUnbox(tColor != null ? (Integer) tColor.getValue() : null);
            }

            if ((flags & 0x30800L) != 0) {
                LiveData<?> vLive = vm != null ? vm.getNumber() : null;
                updateLiveDataRegistration(11, vLive);
                if (vLive != null) {
                    footerText = (String) vLive.getValue();
                }
            }

            if ((flags & 0x31000L) != 0) {
                LiveData<?> lColor = vm != null ? vm.getCardColor() : null;
                updateLiveDataRegistration(12, lColor);
                footerColor = ViewDataBinding.safeUnbox(lColor != null ? (Integer) lColor.getValue() : null);
            }

            if ((flags & 0x32000L) != 0) {
                LiveData<?> nameLive = vm != null ? vm.getNameLive() : null;
                updateLiveDataRegistration(13, nameLive);
                if (nameLive != null) {
                    valueText = (String) nameLive.getValue();
                }
            }

            if ((flags & 0x34000L) != 0) {
                LiveData<?> vcLive = vm != null ? vm.getNameColor() : null;
                updateLiveDataRegistration(14, vcLive);
                valueColor = ViewDataBinding.safeUnbox(vcLive != null ? (Integer) vcLive.getValue() : null);
            }

            if ((flags & 0x38000L) != 0) {
                LiveData<?> rLive = vm != null ? vm.getShimmerColorLive() : null;
                updateLiveDataRegistration(15, rLive);
                if (rLive != null) {
                    shimmerColor = (Integer) rLive.getValue();
                }
            }
        }

        // Each apply block uses the same mask as the block that read its value, so a view is never
        // given a value that was left at its default because it was not read in this pass.
        if ((flags & 0x30001L) != 0) {
            ViewExtensionsKt.applyTint(this.leadingImage, color);
        }
        if ((flags & 0x30800L) != 0) {
            TextBinder.setTextIfChanged(this.detailText, footerText);
        }
        if ((flags & 0x31000L) != 0) {
            // detailText takes its text from getNumber and its colour from getCardColor; the card
            // itself takes getTierColor.
            this.detailText.setTextColor(footerColor);
        }
        if ((flags & 0x30400L) != 0) {
            this.card.setCardBackgroundColor(cardColor);
        }
        if ((flags & 0x30080L) != 0) {
            // One boolean drives the visibility of both the card and headerText.
            ViewExtensionsKt.setVisibleOrGone(this.card, tierVisible);
            ViewExtensionsKt.setVisibleOrGone(this.headerText, tierVisible);
        }
        if ((flags & 0x30100L) != 0) {
            TextBinder.setTextIfChanged(this.headerText, labelText);
        }
        if ((flags & 0x30040L) != 0) {
            TextBinder.setTextIfChanged(this.titleText, statusText);
        }
        if ((flags & 0x30200L) != 0) {
            this.titleText.setTextColor(statusColor);
        }
        if ((flags & 0x32000L) != 0) {
            TextBinder.setTextIfChanged(this.subtitleText, valueText);
        }
        if ((flags & 0x34000L) != 0) {
            this.subtitleText.setTextColor(valueColor);
        }
        if ((flags & 0x30010L) != 0) {
            ColorBindingAdapter.setBackgroundDrawable(this.contentLayout, bg);
        }
        // contentLayout's content description comes from getTitle and is set only when the build
        // SDK reported by the library is at least 4.
        if ((flags & 0x30008L) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.contentLayout.setContentDescription(description);
        }
        if ((flags & 0x30004L) != 0) {
            ImageBinder.setImage(this.trailingImage, icon);
        }
        if ((flags & 0x20000L) != 0) {
            // Attached only on a full rebind; the listener is final, so later passes keep it.
            this.mTopLevel.setOnClickListener(this.clickListener);
        }
        if ((flags & 0x30020L) != 0) {
            // Three separate sources configure the overlay, and each is reapplied only under its
            // own mask, so a shimmer-colour change does not reapply the orientation listener or
            // the blend mode.
            ShimmerLandOverlayKt.applyOrientationListener(this.shimmerOverlay, orientation);
        }
        if ((flags & 0x30002L) != 0) {
            ShimmerLandOverlayKt.applyPorterDuffMode(this.shimmerOverlay, blend);
        }
        if ((flags & 0x38000L) != 0) {
            ShimmerLandOverlayKt.applyRootShimmerColor(this.shimmerOverlay, shimmerColor);
        }
    }

    /** Sets the layout variable with the given binding id (the ids the setters notify). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false; an object that is not a BasicBarcodeViewModel throws
        // ClassCastException on the cast.
        if (variableId == 5) {
            setViewModel((BasicBarcodeViewModel) variable);
            return true;
        }
        return false;
    }
}
