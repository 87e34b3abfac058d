/*
 * Keeps the views of a landscape barcode card in step with a LandscapeBarcodeViewModel that
 * exposes 23 LiveData values, each observed in its own slot numbered 0 to 22. A change in a slot
 * reaches onFieldChange, which sets that slot's bit in mDirtyFlags. Setting a new view model, or
 * calling invalidateAll, sets a bit that every slot check also tests. executeBindings then takes
 * and clears the flags under the lock, re-reads and re-registers each dirty slot's LiveData, and
 * pushes the values to the views through helper binders. Clicks on rowLayoutFour return through
 * onClick, which asks the current view model to refresh the login.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.resources2.ViewIds;
import app.rewards.barcode.BarcodeViewModel;
import app.rewards.barcode.LandscapeBarcodeViewModel;
import callback.ClickListenerImpl;
import app.ui.OrientationListener;
import app.ui.ShimmerLandOverlayKt;
import app.ui.ViewExtensionsKt;
import app.ui.binding.ColorBindingAdapter;
import app.ui.binding.ImageBinder;
import app.ui.binding.TextBinder;

import com.velverel.playbytr.views.ShimmerLandOverlay;
import com.google.android.material.card.MaterialCardView;

/**
 * Binds the LiveData values of a {@link LandscapeBarcodeViewModel} to the views of the landscape card layout.
 */
public class ShimmerLandCardBinding extends ShimmerLandBinding implements ClickListenerImpl.ClickHandler {
    /**
     * The layout has no included layouts, so mapBindings gets null here and collects only the
     * tagged views plus the ids listed below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps dividerView to binding index 22, the one view found by its id rather than by a
        // binding tag; the private constructor reads it back as bindings[22].
        sViewsWithIds.put(ViewIds.dividerView, 22);
    }

    /**
     * The only click listener, created with source id 1 and attached to rowLayoutFour on a full
     * rebind; ClickListenerImpl routes each click back into onClick.
     */
    @NonNull
    private final View.OnClickListener mCallback;
    // One bit per observed LiveData (bits 0-22), bit 23 for the view model, bit 24 for a full rebind.
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and returns a 23-element array indexed by binding index,
     * which the private constructor unpacks view by view.
     */
    public ShimmerLandCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ShimmerLandCardBinding(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings) {
        // The casts must follow the order of the superclass constructor's view parameters, and
        // each index must match the layout's binding index for that view. The 23 is the number of
        // observable slots, which matches the ids 0 to 22 that onFieldChange handles.
        super(
                bindingComponent,
                root,
                23,
                (View) bindings[22],
                (ConstraintLayout) bindings[16],
                (MaterialCardView) bindings[20],
                (MaterialCardView) bindings[17],
                (ConstraintLayout) bindings[19],
                (ImageView) bindings[21],
                (ImageView) bindings[18],
                (ImageView) bindings[6],
                (ImageView) bindings[11],
                (TextView) bindings[7],
                (TextView) bindings[12],
                (MaterialCardView) bindings[8],
                (MaterialCardView) bindings[13],
                (TextView) bindings[9],
                (TextView) bindings[14],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (ConstraintLayout) bindings[1],
                (ConstraintLayout) bindings[5],
                (ConstraintLayout) bindings[10],
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[2],
                (ShimmerLandOverlay) bindings[15]);
        // Clears the binding tags that mapBindings used to find each view; dividerView was found
        // by id, so its tag is not touched.
        this.contentLayout.setTag(null);
        this.primaryCard.setTag(null);
        this.secondaryCard.setTag(null);
        this.footerLayout.setTag(null);
        this.logoImage.setTag(null);
        this.iconImage.setTag(null);
        this.badgeImage.setTag(null);
        this.arrowImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.topCard.setTag(null);
        this.bottomCard.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        this.rowLayoutOne.setTag(null);
        this.rowLayoutTwo.setTag(null);
        this.rowLayoutThree.setTag(null);
        this.rowLayoutFour.setTag(null);
        this.heroImage.setTag(null);
        this.shimmerOverlay.setTag(null);
        // Links the root view to this binding, so the binding can later be looked up from that
        // view.
        this.setRootTag(root);
        // listeners
        this.mCallback = new ClickListenerImpl(this, 1);
        // Overwrites the initial -1 so that only bit 24 is set; the first pass therefore runs
        // every block and applies the defaults while no view model is set yet.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the initial -1 and the full-rebind bit; reading
        // under the same lock as the writers makes a flag set on another thread visible here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending slot bits are dropped. Nothing is lost, because
            // bit 24 is part of every mask in executeBindings and so forces all slots to be
            // re-read.
            mDirtyFlags = 0x1000000L;
        }
        requestRebind();
    }

    /**
     * The base class calls this with the slot number that was passed to
     * updateLiveDataRegistration; returning true makes the base class schedule a rebind. A slot id
     * outside 0 to 22 falls through to false.
     */
    @Override
    protected boolean onFieldChange(
            int localFieldId,
            @Nullable Object object,
            int fieldId) {
        // Each case sets bit 1L << slot. What a slot actually holds is fixed by the
        // updateLiveDataRegistration call in executeBindings; for example, slot 0 is
        // getNumberColor and slot 9 is getBackground.
        switch (localFieldId) {
            case 0:
                return onHeaderBadgeChanged((MutableLiveData) object, fieldId);
            case 1:
                return onBlendModeChanged((LiveData) object, fieldId);
            case 2:
                return onTextColorChanged((LiveData) object, fieldId);
            case 3:
                return onImageChanged((LiveData) object, fieldId);
            case 4:
                return onEnabledChanged((LiveData) object, fieldId);
            case 5:
                return onExpandedChanged((LiveData) object, fieldId);
            case 6:
                return onLockedChanged((LiveData) object, fieldId);
            case 7:
                return onBackgroundChanged((MutableLiveData) object, fieldId);
            case 8:
                return onContentDescriptionChanged((MutableLiveData) object, fieldId);
            case 9:
                return onTitleChanged((MutableLiveData) object, fieldId);
            case 10:
                return onIconChanged((LiveData) object, fieldId);
            case 11:
                return onSubtitleChanged((MutableLiveData) object, fieldId);
            case 12:
                return onCaptionChanged((MutableLiveData) object, fieldId);
            case 13:
                return onLabelVisibleChanged((MutableLiveData) object, fieldId);
            case 14:
                return onCardColorChanged((MutableLiveData) object, fieldId);
            case 15:
                return onLabelChanged((MutableLiveData) object, fieldId);
            case 16:
                return onLabelColorChanged((MutableLiveData) object, fieldId);
            case 17:
                return onCardEnabledChanged((LiveData) object, fieldId);
            case 18:
                return onFooterChanged((MutableLiveData) object, fieldId);
            case 19:
                return onBannerChanged((LiveData) object, fieldId);
            case 20:
                return onFooterColorChanged((MutableLiveData) object, fieldId);
            case 21:
                return onBadgeChanged((LiveData) object, fieldId);
            case 22:
                return onLeftNameVisibleChanged((LiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0, the tint from getNumberColor. Only field id 0, the id that a LiveData change is
     * reported with, sets bit 0x1; any other id returns false and schedules nothing. Every handler
     * below follows this same pattern with its own bit.
     */
    private boolean onHeaderBadgeChanged(MutableLiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    /**
     * Slot 1 holds getBlendMode, so this sets bit 0x2 = 1 << 1.
     */
    private boolean onBlendModeChanged(LiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onTextColorChanged(LiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onImageChanged(LiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onEnabledChanged(LiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onExpandedChanged(LiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onLockedChanged(LiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    /**
     * Slot 7 holds getLogoLive, whose drawable goes to heroImage; this sets bit 0x80 = 1 << 7.
     */
    private boolean onBackgroundChanged(MutableLiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }

    private boolean onContentDescriptionChanged(MutableLiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
    }

    /**
     * Slot 9 holds getBackground, which becomes rowLayoutOne's background; this sets bit 0x200 = 1
     * << 9.
     */
    private boolean onTitleChanged(MutableLiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        return true;
    }

    private boolean onIconChanged(LiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        return true;
    }

    private boolean onSubtitleChanged(MutableLiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        return true;
    }

    private boolean onCaptionChanged(MutableLiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        return true;
    }

    private boolean onLabelVisibleChanged(MutableLiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        return true;
    }

    private boolean onCardColorChanged(MutableLiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        return true;
    }

    private boolean onLabelChanged(MutableLiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8000L;
        }
        return true;
    }

    private boolean onLabelColorChanged(MutableLiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10000L;
        }
        return true;
    }

    private boolean onCardEnabledChanged(LiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20000L;
        }
        return true;
    }

    private boolean onFooterChanged(MutableLiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x40000L;
        }
        return true;
    }

    private boolean onBannerChanged(LiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x80000L;
        }
        return true;
    }

    private boolean onFooterColorChanged(MutableLiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x100000L;
        }
        return true;
    }

    private boolean onBadgeChanged(LiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x200000L;
        }
        return true;
    }

    /**
     * Slot 22, the last slot, holds getLeftNameVisible. Its bit 0x400000 is the highest slot bit
     * and sits just below the view model bit 0x800000.
     */
    private boolean onLeftNameVisibleChanged(LiveData LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x400000L;
        }
        return true;
    }

    /**
     * Bit 23 (0x800000) is part of every slot mask. The next executeBindings therefore re-reads
     * all 23 LiveData from the new model and moves each registration over to it. A null model
     * drops every registration and applies the defaults.
     */
    @Override
    public void setLandViewState(@Nullable LandscapeBarcodeViewModel viewState) {
        this.viewState = viewState;
        synchronized (this) {
            mDirtyFlags |= 0x800000L;
        }
        // Tells property observers that variable id 5 changed, which is the same id that
        // setVariable accepts.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * sourceId is not checked, because the only listener uses id 1.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackViewArg) {
        // localize variables for thread safety
        final BarcodeViewModel landViewState = this.viewState;
        // With no view model set, the click is dropped. The null check and the call both use the
        // local copy, so they act on the same model.
        if (landViewState != null) {
            landViewState.refreshLogin();
        }
    }

    /**
     * Runs the pending updates: it reads each dirty slot's value, then writes those values to the
     * views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits. That change is handled in a later pass rather than lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so that every slot in this pass comes from the same model.
        final LandscapeBarcodeViewModel landViewState = this.viewState;
        // These are the values views receive when their slot is dirty but the model or its
        // LiveData is null. Boolean and int values go through safeUnbox, so null becomes false or
        // 0. tint and rootShimmerColor stay Integer, so null is passed on as null.
        Integer tint = null;
        PorterDuffXfermode blendMode = null;
        boolean leftItemsVisible = false;
        Bitmap leftRotatedBarcode = null;
        boolean rightNameVisible = false;
        boolean rightBarcodeVisible = false;
        boolean rightItemsVisible = false;
        Drawable heroImage = null;
        String contentDescription = null;
        ColorDrawable rowBackground = null;
        OrientationListener orientation = null;
        String labelThreeText = null;
        String footerText = null;
        int labelThreeColor = 0;
        int cardBackgroundColor = 0;
        String headerText = null;
        int titleColor = 0;
        boolean leftBarcodeVisible = false;
        String labelFourText = null;
        Bitmap rightRotatedBarcode = null;
        int labelFourColor = 0;
        Integer rootShimmerColor = null;
        boolean leftNameVisible = false;

        // 0x1ffffff covers bits 0 to 24, which are all the bits this class ever sets.
        if ((dirtyFlags & 0x1ffffffL) != 0L) {
            // Each read mask is the slot bit plus 0x1800000 (bits 23 and 24). For example, slot 12
            // uses 0x1000 | 0x1800000 = 0x1801000, so it is re-read when getNumber changes, when a
            // new model is set, or when everything is invalidated.
            if ((dirtyFlags & 0x1800001L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getNumberColor() : null;
                // Observes this LiveData in slot 0, replacing the previous one, or drops the
                // observer when it is null. This is what makes later changes to it arrive in
                // onFieldChange as slot 0.
                updateLiveDataRegistration(0, liveData);
                tint = liveData != null ? (Integer) liveData.getValue() : null;
            }
            if ((dirtyFlags & 0x1800002L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getBlendMode() : null;
                updateLiveDataRegistration(1, liveData);
                blendMode = liveData != null ? (PorterDuffXfermode) liveData.getValue() : null;
            }
            if ((dirtyFlags & 0x1800004L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getLeftItemsVisible() : null;
                updateLiveDataRegistration(2, liveData);
                // A missing LiveData or a null value both turn into false here.
                leftItemsVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800008L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getLeftRotatedBarcode() : null;
                updateLiveDataRegistration(3, liveData);
                leftRotatedBarcode = liveData != null ? (Bitmap) liveData.getValue() : null;
            }
            if ((dirtyFlags & 0x1800010L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getRightNameVisible() : null;
                updateLiveDataRegistration(4, liveData);
                rightNameVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800020L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getRightBarcodeVisible() : null;
                updateLiveDataRegistration(5, liveData);
                rightBarcodeVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800040L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getRightItemsVisible() : null;
                updateLiveDataRegistration(6, liveData);
                rightItemsVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800080L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getLogoLive() : null;
                updateLiveDataRegistration(7, liveData);
                heroImage = liveData != null ? (Drawable) liveData.getValue() : null;
            }
            if ((dirtyFlags & 0x1800100L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getTitle() : null;
                updateLiveDataRegistration(8, liveData);
                contentDescription = liveData != null ? (String) liveData.getValue() : null;
            }
            if ((dirtyFlags & 0x1800200L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getBackground() : null;
                updateLiveDataRegistration(9, liveData);
                rowBackground = liveData != null ? (ColorDrawable) liveData.getValue() : null;
            }
            if ((dirtyFlags & 0x1800400L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getOrientationLive() : null;
                updateLiveDataRegistration(10, liveData);
                orientation = liveData != null ? (OrientationListener) liveData.getValue() : null;
            }
            if ((dirtyFlags & 0x1800800L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getSubtitleLive() : null;
                updateLiveDataRegistration(11, liveData);
                labelThreeText = liveData != null ? (String) liveData.getValue() : null;
            }
            if ((dirtyFlags & 0x1801000L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getNumber() : null;
                updateLiveDataRegistration(12, liveData);
                footerText = liveData != null ? (String) liveData.getValue() : null;
            }
            if ((dirtyFlags & 0x1802000L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getTitleColorLive() : null;
                updateLiveDataRegistration(13, liveData);
                labelThreeColor = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1804000L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getTierColor() : null;
                updateLiveDataRegistration(14, liveData);
                cardBackgroundColor = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1808000L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getName() : null;
                updateLiveDataRegistration(15, liveData);
                headerText = liveData != null ? (String) liveData.getValue() : null;
            }
            if ((dirtyFlags & 0x1810000L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getCardColor() : null;
                updateLiveDataRegistration(16, liveData);
                titleColor = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1820000L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getLeftBarcodeVisible() : null;
                updateLiveDataRegistration(17, liveData);
                leftBarcodeVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1840000L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getNameLive() : null;
                updateLiveDataRegistration(18, liveData);
                labelFourText = liveData != null ? (String) liveData.getValue() : null;
            }
            if ((dirtyFlags & 0x1880000L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getRightRotatedBarcode() : null;
                updateLiveDataRegistration(19, liveData);
                rightRotatedBarcode = liveData != null ? (Bitmap) liveData.getValue() : null;
            }
            if ((dirtyFlags & 0x1900000L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getNameColor() : null;
                updateLiveDataRegistration(20, liveData);
                labelFourColor = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1a00000L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getShimmerColorLive() : null;
                updateLiveDataRegistration(21, liveData);
                rootShimmerColor = liveData != null ? (Integer) liveData.getValue() : null;
            }
            if ((dirtyFlags & 0x1c00000L) != 0L) {
                LiveData liveData = landViewState != null ? landViewState.getLeftNameVisible() : null;
                updateLiveDataRegistration(22, liveData);
                leftNameVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
        }
        // Each view write uses exactly the same mask as the matching read, so a local is applied
        // only in a pass that filled it, and a default never overwrites a view whose slot is
        // clean. Keep the read and write masks identical when editing. Example: if only slot 12
        // changed, dirtyFlags is 0x1000, so only the 0x1801000 blocks run and only labelOne and
        // labelTwo get new text.
        if ((dirtyFlags & 0x1800004L) != 0L) {
            // Slot 2 controls the visibility of these four views together; when there is no model,
            // all four receive false.
            ViewExtensionsKt.setVisibleOrGone(this.contentLayout, leftItemsVisible);
            ViewExtensionsKt.setVisibleOrGone(this.secondaryCard, leftItemsVisible);
            ViewExtensionsKt.setVisibleOrGone(this.iconImage, leftItemsVisible);
            ViewExtensionsKt.setVisibleOrGone(this.rowLayoutTwo, leftItemsVisible);
        }
        if ((dirtyFlags & 0x1800040L) != 0L) {
            // Slot 6 controls the matching four views on the other side in the same way.
            ViewExtensionsKt.setVisibleOrGone(this.primaryCard, rightItemsVisible);
            ViewExtensionsKt.setVisibleOrGone(this.footerLayout, rightItemsVisible);
            ViewExtensionsKt.setVisibleOrGone(this.logoImage, rightItemsVisible);
            ViewExtensionsKt.setVisibleOrGone(this.rowLayoutThree, rightItemsVisible);
        }
        // Each barcode goes to the image its side's flag shows: left (slot 3) to iconImage,
        // right (slot 19) to logoImage.
        if ((dirtyFlags & 0x1800008L) != 0L) {
            ViewExtensionsKt.setBitmapIfNotNull(this.iconImage, leftRotatedBarcode);
        }
        if ((dirtyFlags & 0x1880000L) != 0L) {
            ViewExtensionsKt.setBitmapIfNotNull(this.logoImage, rightRotatedBarcode);
        }
        // tint comes from slot 0 and may be null; it is passed as it is to both images.
        if ((dirtyFlags & 0x1800001L) != 0L) {
            ViewExtensionsKt.applyTint(this.badgeImage, tint);
            ViewExtensionsKt.applyTint(this.arrowImage, tint);
        }
        if ((dirtyFlags & 0x1808000L) != 0L) {
            // Slot 15's string goes to both titleText and subtitleText, while their visibility
            // comes from two different slots, 22 and 4, below.
            TextBinder.setTextIfChanged(this.titleText, headerText);
            TextBinder.setTextIfChanged(this.subtitleText, headerText);
        }
        if ((dirtyFlags & 0x1810000L) != 0L) {
            // Slot 16 colours both name texts; without a value they get color 0.
            this.titleText.setTextColor(titleColor);
            this.subtitleText.setTextColor(titleColor);
        }
        if ((dirtyFlags & 0x1c00000L) != 0L) {
            // Only slot 22 decides titleText's visibility, independently of the text written
            // above.
            ViewExtensionsKt.setVisibleOrGone(this.titleText, leftNameVisible);
        }
        if ((dirtyFlags & 0x1800010L) != 0L) {
            ViewExtensionsKt.setVisibleOrGone(this.subtitleText, rightNameVisible);
        }
        if ((dirtyFlags & 0x1804000L) != 0L) {
            // Slot 14 gives both cards the same background color, or 0 when there is no value.
            this.topCard.setCardBackgroundColor(cardBackgroundColor);
            this.bottomCard.setCardBackgroundColor(cardBackgroundColor);
        }
        if ((dirtyFlags & 0x1820000L) != 0L) {
            // Slot 17 shows or hides topCard together with labelOne, while slot 5 does the same
            // for bottomCard and labelTwo below.
            ViewExtensionsKt.setVisibleOrGone(this.topCard, leftBarcodeVisible);
            ViewExtensionsKt.setVisibleOrGone(this.labelOne, leftBarcodeVisible);
        }
        if ((dirtyFlags & 0x1800020L) != 0L) {
            ViewExtensionsKt.setVisibleOrGone(this.bottomCard, rightBarcodeVisible);
            ViewExtensionsKt.setVisibleOrGone(this.labelTwo, rightBarcodeVisible);
        }
        if ((dirtyFlags & 0x1801000L) != 0L) {
            // Slot 12's string goes to both labels, whose visibility follows slots 17 and 5.
            TextBinder.setTextIfChanged(this.labelOne, footerText);
            TextBinder.setTextIfChanged(this.labelTwo, footerText);
        }
        if ((dirtyFlags & 0x1800800L) != 0L) {
            // Slot 11 sets labelThree's text, and slot 13 its color; each is updated only when its
            // own slot is dirty.
            TextBinder.setTextIfChanged(this.labelThree, labelThreeText);
        }
        if ((dirtyFlags & 0x1802000L) != 0L) {
            this.labelThree.setTextColor(labelThreeColor);
        }
        if ((dirtyFlags & 0x1840000L) != 0L) {
            TextBinder.setTextIfChanged(this.labelFour, labelFourText);
        }
        if ((dirtyFlags & 0x1900000L) != 0L) {
            this.labelFour.setTextColor(labelFourColor);
        }
        if ((dirtyFlags & 0x1800200L) != 0L) {
            // Slot 9's ColorDrawable becomes rowLayoutOne's background, or null when there is
            // none.
            ColorBindingAdapter.setBackground(this.rowLayoutOne, rowBackground);
        }
        // Slot 8's string becomes rowLayoutOne's content description only when the build SDK level
        // is at least 4; otherwise it is read but not applied.
        if ((dirtyFlags & 0x1800100L) != 0L && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.rowLayoutOne.setContentDescription(contentDescription);
        }
        // The listener depends on nothing in the view model, so it is attached only on a full
        // rebind. Which model a click acts on is decided at click time in onClick.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            this.rowLayoutFour.setOnClickListener(this.mCallback);
        }
        if ((dirtyFlags & 0x1800080L) != 0L) {
            // Slot 7's drawable, possibly null, is handed to ImageBinder for heroImage.
            ImageBinder.setImage(this.heroImage, heroImage);
        }
        if ((dirtyFlags & 0x1800400L) != 0L) {
            // Slots 10, 1 and 21 all configure shimmerOverlay; when several of them are dirty in
            // one pass, they are applied in this order.
            ShimmerLandOverlayKt.applyOrientationListener(this.shimmerOverlay, orientation);
        }
        if ((dirtyFlags & 0x1800002L) != 0L) {
            ShimmerLandOverlayKt.applyPorterDuffMode(this.shimmerOverlay, blendMode);
        }
        if ((dirtyFlags & 0x1a00000L) != 0L) {
            // rootShimmerColor may be null and is passed on without unboxing.
            ShimmerLandOverlayKt.applyRootShimmerColor(this.shimmerOverlay, rootShimmerColor);
        }
    }

    /** Sets the layout variable with the given binding id (the ids the setters notify). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 5 is the id that setLandViewState notifies. A value of another type fails the cast
        // with a ClassCastException, and any other id returns false so the caller knows it was not
        // handled.
        if (variableId == 5) {
            setLandViewState((LandscapeBarcodeViewModel) variable);
            return true;
        }
        return false;
    }
}
