/*
 * Binds a landscape barcode view model onto a card layout that has a shimmer overlay, by pushing
 * 23 LiveData values into text, image, visibility, color and click settings. setLandViewState
 * stores the model and requests a rebind. Later value changes come in through onFieldChange, which
 * routes each registered LiveData to its own mark method, and that method sets one bit in
 * mDirtyFlags. executeBindings takes and clears those bits under the object lock, then for each
 * value whose bit is set it re-registers and reads the LiveData and writes it to the views.
 * invalidateAll sets a separate bit that forces every value and the click listener to be bound
 * again.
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

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.resources2.ViewIds;
import app.rewards.barcode.BarcodeViewModel;
import app.rewards.barcode.LandscapeBarcodeViewModel;
import app.ui.OrientationListener;
import app.ui.ShimmerLandOverlayKt;
import app.ui.ViewExtensionsKt;
import app.ui.binding.ColorBindingAdapter;
import app.ui.binding.ImageBinder;
import app.ui.binding.TextBinder;

import callback.ClickListenerImpl;

/**
 * Subclass of ShimmerLandBinding that also acts as the click handler for the single
 * ClickListenerImpl it creates. Views are held in superclass fields filled through the superclass
 * constructor, and viewState is the only layout variable.
 */
public class LandCardBinding extends ShimmerLandBinding implements ClickListenerImpl.ClickHandler {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that mapBindings must find by view id rather than by tag, each mapped to its slot in
     * the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 22 is the last of the 23 slots, and the constructor passes it to the superclass
        // first as a plain View.
        sViewsWithIds.put(ViewIds.anchorView, 22);
    }

    /**
     * One bit per reason to rebind. Bits 0x1 through 0x400000 belong to LiveData local ids 0
     * through 22, 0x800000 means viewState was set, and 0x1000000 means a full invalidate. It is
     * read and written only inside synchronized(this). The starting value of -1 is replaced by
     * invalidateAll before the constructor returns.
     */
    private long mDirtyFlags = -1L;

    /**
     * Built once with this object as handler and source id 1. It is attached to rowLayoutFour only
     * on a full rebind.
     */
    private final View.OnClickListener mCallback;

    /**
     * Public entry point. It lets mapBindings collect the 23 views of root into an array, then
     * hands that array to the private constructor.
     */
    public LandCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    /**
     * Passes each array slot, cast to its view type, to the superclass in the order the superclass
     * expects. The slot numbers do not follow the argument order, so a layout change must keep
     * both in step.
     */
    private LandCardBinding(DataBindingComponent bindingComponent,
                            View root,
                            Object[] bindings) {
        super(bindingComponent, root, 23,
                (View) bindings[22],
                (ConstraintLayout) bindings[16],
                (com.google.android.material.card.MaterialCardView) bindings[20],
                (com.google.android.material.card.MaterialCardView) bindings[17],
                (ConstraintLayout) bindings[19],
                (ImageView) bindings[21],
                (ImageView) bindings[18],
                (ImageView) bindings[6],
                (ImageView) bindings[11],
                (TextView) bindings[7],
                (TextView) bindings[12],
                (com.google.android.material.card.MaterialCardView) bindings[8],
                (com.google.android.material.card.MaterialCardView) bindings[13],
                (TextView) bindings[9],
                (TextView) bindings[14],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (ConstraintLayout) bindings[1],
                (ConstraintLayout) bindings[5],
                (ConstraintLayout) bindings[10],
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[2],
                (com.velverel.playbytr.views.ShimmerLandOverlay) bindings[15]);
        // Once mapBindings has located the views, their tags are cleared. The anchor view in slot
        // 22 was found by id and is not touched here.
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
        // Ties this binding to the root view so the binding can later be looked up from that view.
        setRootTag(root);
        // Created before invalidateAll so that the first executeBindings pass has a listener to
        // attach.
        mCallback = new ClickListenerImpl(this, 1);
        // Sets only the full-rebind bit and schedules the first binding pass. That bit is part of
        // every per-value mask in executeBindings, so every view gets a value on that pass.
        invalidateAll();
    }

    /**
     * Local field 11 (getSubtitleLive, shown in labelThree). Like every mark method, it sets its
     * bit and returns true only when fieldId is 0. Any other fieldId is ignored and returns false,
     * so nothing is rebound.
     */
    private boolean markStateDirty0x800(MutableLiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 13 (getTitleColorLive). Sets 0x2000, which later selects only the labelThree
     * text color block.
     */
    private boolean markStateDirty0x2000(MutableLiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 18 (getNameLive), the text shown in labelFour.
     */
    private boolean markStateDirty0x40000(MutableLiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 20 (getNameColor), the text color of labelFour.
     */
    private boolean markStateDirty0x100000(MutableLiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 9 (getBackground), the ColorDrawable given to rowLayoutOne through
     * ColorBindingAdapter.
     */
    private boolean markStateDirty0x200(MutableLiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 8 (getTitle). Its string becomes the content description of rowLayoutOne, not
     * visible text.
     */
    private boolean markStateDirty0x100(MutableLiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 14 (getTierColor), the card background color shared by topCard and bottomCard.
     */
    private boolean markStateDirty0x4000(MutableLiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 12 (getNumber). The same string goes to both labelOne and labelTwo.
     */
    private boolean markStateDirty0x1000(MutableLiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 7 (getLogoLive), the Drawable passed to ImageBinder for heroImage.
     */
    private boolean markStateDirty0x80(MutableLiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3 (getLeftRotatedBarcode). Its Bitmap is shown in iconImage. The LiveData
     * variants differ from the MutableLiveData ones only in their parameter type.
     */
    private boolean markLiveDataDirty0x8(LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 17 (getLeftBarcodeVisible), which controls both topCard and labelOne.
     */
    private boolean markLiveDataDirty0x20000(LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 (getLeftItemsVisible). This one flag drives four views: contentLayout,
     * secondaryCard, iconImage and rowLayoutTwo.
     */
    private boolean markLiveDataDirty0x4(LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 22 (getLeftNameVisible), the visibility of titleText only.
     */
    private boolean markLiveDataDirty0x400000(LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 10 (getOrientationLive), the OrientationListener handed to the shimmer overlay.
     */
    private boolean markLiveDataDirty0x400(LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 (getBlendMode), the PorterDuffXfermode handed to the shimmer overlay.
     */
    private boolean markLiveDataDirty0x2(LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 19 (getRightRotatedBarcode). Its Bitmap is shown in logoImage.
     */
    private boolean markLiveDataDirty0x80000(LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 5 (getRightBarcodeVisible), which controls both bottomCard and labelTwo.
     */
    private boolean markLiveDataDirty0x20(LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 6 (getRightItemsVisible), which drives primaryCard, footerLayout, logoImage and
     * rowLayoutThree.
     */
    private boolean markLiveDataDirty0x40(LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4 (getRightNameVisible), the visibility of subtitleText only.
     */
    private boolean markLiveDataDirty0x10(LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 21 (getShimmerColorLive), a nullable Integer handed to the shimmer overlay.
     */
    private boolean markLiveDataDirty0x200000(LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 15 (getName). The same string goes to both titleText and subtitleText.
     */
    private boolean markStateDirty0x8000(MutableLiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 16 (getCardColor), the text color of titleText and subtitleText.
     */
    private boolean markStateDirty0x10000(MutableLiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 0 (getNumberColor), the nullable tint applied to badgeImage and arrowImage.
     */
    private boolean markStateDirty0x1(MutableLiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x800000, which is part of every per-value mask. Any new model, including null,
     * therefore makes executeBindings re-register and re-read all 23 LiveData. The id passed to
     * notifyPropertyChanged matches the id accepted by setVariable.
     */
    @Override
    public void setLandViewState(@Nullable LandscapeBarcodeViewModel viewState) {
        this.viewState = viewState;
        synchronized (this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Handles clicks from mCallback and ignores sourceId, since only one listener exists. It reads
     * viewState at click time, so a model set after the listener was attached still receives the
     * call. With no model set, a click does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        BarcodeViewModel vm = viewState;
        if (vm != null) {
            vm.refreshLogin();
        }
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A change that arrives while views are
        // being written sets fresh bits and leads to a later pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once so that every value in this pass comes from the same model, even if
        // setLandViewState runs meanwhile.
        final LandscapeBarcodeViewModel vm = viewState;

        // These defaults are written only when their own mask matched. Each value is read and
        // applied under the same mask, so a skipped value keeps its default and that default never
        // reaches a view. Any new value must use identical masks in both places.
        Integer iconTint = null;
        PorterDuffXfermode porterDuffMode = null;
        boolean iconGroupVisible = false;
        Bitmap logoBitmap = null;
        boolean subtitleVisible = false;
        boolean bottomCardVisible = false;
        boolean logoGroupVisible = false;
        Drawable heroDrawable = null;
        String rowDesc = null;
        ColorDrawable rowColor = null;
        OrientationListener orientationListener = null;
        String labelThreeText = null;
        String cardLabelText = null;
        int labelThreeColor = 0;
        int cardBgColor = 0;
        String titleValue = null;
        int titleColor = 0;
        boolean topCardVisible = false;
        String labelFourText = null;
        Bitmap iconBitmap = null;
        int labelFourColor = 0;
        Integer rootShimmerColor = null;
        boolean titleVisible = false;

        // 0x1ffffff covers all 25 flag bits, so this block is skipped only when nothing at all is
        // dirty.
        if ((dirtyFlags & 0x1ffffffL) != 0L) {
            // Each mask is one field bit plus 0x1800000 (viewState set or full invalidate). For
            // example, a change on local id 13 sets only 0x2000. Then only the 0x1802000 check
            // passes here, and only the labelThree color is written below.
            if ((dirtyFlags & 0x1800001L) != 0L) {
                LiveData liveData = vm != null ? vm.getNumberColor() : null;
                // Registration is redone on every pass that reads the value. If the model's getter
                // now returns a different LiveData, or vm is null so null is passed, the old
                // source stops being observed under this local id.
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    iconTint = (Integer) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800002L) != 0L) {
                LiveData liveData = vm != null ? vm.getBlendMode() : null;
                updateLiveDataRegistration(1, liveData);
                if (liveData != null) {
                    porterDuffMode = (PorterDuffXfermode) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800004L) != 0L) {
                LiveData liveData = vm != null ? vm.getLeftItemsVisible() : null;
                updateLiveDataRegistration(2, liveData);
                // safeUnbox turns a null Boolean, from a missing model or an unset LiveData, into
                // false. The Integer color reads below likewise become 0.
                iconGroupVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800008L) != 0L) {
                LiveData liveData = vm != null ? vm.getLeftRotatedBarcode() : null;
                updateLiveDataRegistration(3, liveData);
                if (liveData != null) {
                    logoBitmap = (Bitmap) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800010L) != 0L) {
                LiveData liveData = vm != null ? vm.getRightNameVisible() : null;
                updateLiveDataRegistration(4, liveData);
                subtitleVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800020L) != 0L) {
                LiveData liveData = vm != null ? vm.getRightBarcodeVisible() : null;
                updateLiveDataRegistration(5, liveData);
                bottomCardVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800040L) != 0L) {
                LiveData liveData = vm != null ? vm.getRightItemsVisible() : null;
                updateLiveDataRegistration(6, liveData);
                logoGroupVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800080L) != 0L) {
                LiveData liveData = vm != null ? vm.getLogoLive() : null;
                updateLiveDataRegistration(7, liveData);
                if (liveData != null) {
                    heroDrawable = (Drawable) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800100L) != 0L) {
                LiveData liveData = vm != null ? vm.getTitle() : null;
                updateLiveDataRegistration(8, liveData);
                if (liveData != null) {
                    rowDesc = (String) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800200L) != 0L) {
                LiveData liveData = vm != null ? vm.getBackground() : null;
                updateLiveDataRegistration(9, liveData);
                if (liveData != null) {
                    rowColor = (ColorDrawable) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800400L) != 0L) {
                LiveData liveData = vm != null ? vm.getOrientationLive() : null;
                updateLiveDataRegistration(10, liveData);
                if (liveData != null) {
                    orientationListener = (OrientationListener) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800800L) != 0L) {
                LiveData liveData = vm != null ? vm.getSubtitleLive() : null;
                updateLiveDataRegistration(11, liveData);
                if (liveData != null) {
                    labelThreeText = (String) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1801000L) != 0L) {
                LiveData liveData = vm != null ? vm.getNumber() : null;
                updateLiveDataRegistration(12, liveData);
                if (liveData != null) {
                    cardLabelText = (String) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1802000L) != 0L) {
                LiveData liveData = vm != null ? vm.getTitleColorLive() : null;
                updateLiveDataRegistration(13, liveData);
                labelThreeColor = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1804000L) != 0L) {
                LiveData liveData = vm != null ? vm.getTierColor() : null;
                updateLiveDataRegistration(14, liveData);
                cardBgColor = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1808000L) != 0L) {
                LiveData liveData = vm != null ? vm.getName() : null;
                updateLiveDataRegistration(15, liveData);
                if (liveData != null) {
                    titleValue = (String) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1810000L) != 0L) {
                LiveData liveData = vm != null ? vm.getCardColor() : null;
                updateLiveDataRegistration(16, liveData);
                titleColor = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1820000L) != 0L) {
                LiveData liveData = vm != null ? vm.getLeftBarcodeVisible() : null;
                updateLiveDataRegistration(17, liveData);
                topCardVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1840000L) != 0L) {
                LiveData liveData = vm != null ? vm.getNameLive() : null;
                updateLiveDataRegistration(18, liveData);
                if (liveData != null) {
                    labelFourText = (String) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1880000L) != 0L) {
                LiveData liveData = vm != null ? vm.getRightRotatedBarcode() : null;
                updateLiveDataRegistration(19, liveData);
                if (liveData != null) {
                    iconBitmap = (Bitmap) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1900000L) != 0L) {
                LiveData liveData = vm != null ? vm.getNameColor() : null;
                updateLiveDataRegistration(20, liveData);
                labelFourColor = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1a00000L) != 0L) {
                LiveData liveData = vm != null ? vm.getShimmerColorLive() : null;
                updateLiveDataRegistration(21, liveData);
                if (liveData != null) {
                    rootShimmerColor = (Integer) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1c00000L) != 0L) {
                LiveData liveData = vm != null ? vm.getLeftNameVisible() : null;
                updateLiveDataRegistration(22, liveData);
                titleVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
        }

        // The visibility flags are applied before the bitmaps, colors and texts.
        if ((dirtyFlags & 0x1800004L) != 0L) {
            ViewExtensionsKt.setVisibleOrGone(this.contentLayout, iconGroupVisible);
            ViewExtensionsKt.setVisibleOrGone(this.secondaryCard, iconGroupVisible);
            ViewExtensionsKt.setVisibleOrGone(this.iconImage, iconGroupVisible);
            ViewExtensionsKt.setVisibleOrGone(this.rowLayoutTwo, iconGroupVisible);
        }
        if ((dirtyFlags & 0x1800040L) != 0L) {
            ViewExtensionsKt.setVisibleOrGone(this.primaryCard, logoGroupVisible);
            ViewExtensionsKt.setVisibleOrGone(this.footerLayout, logoGroupVisible);
            ViewExtensionsKt.setVisibleOrGone(this.logoImage, logoGroupVisible);
            ViewExtensionsKt.setVisibleOrGone(this.rowLayoutThree, logoGroupVisible);
        }
        if ((dirtyFlags & 0x1800008L) != 0L) {
            // The left rotated barcode bitmap goes into iconImage, and the right one goes into
            // logoImage in the next block.
            ViewExtensionsKt.setBitmapIfNotNull(this.iconImage, logoBitmap);
        }
        if ((dirtyFlags & 0x1880000L) != 0L) {
            ViewExtensionsKt.setBitmapIfNotNull(this.logoImage, iconBitmap);
        }
        if ((dirtyFlags & 0x1800001L) != 0L) {
            // iconTint stays a nullable Integer here and is not unboxed, so a null tint is passed
            // through to applyTint as null.
            ViewExtensionsKt.applyTint(this.badgeImage, iconTint);
            ViewExtensionsKt.applyTint(this.arrowImage, iconTint);
        }
        if ((dirtyFlags & 0x1808000L) != 0L) {
            // titleText and subtitleText always receive the same name string and color. Only their
            // visibility flags differ.
            TextBinder.setTextIfChanged(this.titleText, titleValue);
            TextBinder.setTextIfChanged(this.subtitleText, titleValue);
        }
        if ((dirtyFlags & 0x1810000L) != 0L) {
            this.titleText.setTextColor(titleColor);
            this.subtitleText.setTextColor(titleColor);
        }
        // titleVisible uses a mask distinct from the 0x1808000 name mask, so the text can stay
        // unchanged while only visibility updates.
        if ((dirtyFlags & 0x1c00000L) != 0L) {
            ViewExtensionsKt.setVisibleOrGone(this.titleText, titleVisible);
        }
        if ((dirtyFlags & 0x1800010L) != 0L) {
            ViewExtensionsKt.setVisibleOrGone(this.subtitleText, subtitleVisible);
        }
        if ((dirtyFlags & 0x1804000L) != 0L) {
            // Both cards get the same tier color. Their visibility is set separately by the left
            // and right barcode flags below.
            this.topCard.setCardBackgroundColor(cardBgColor);
            this.bottomCard.setCardBackgroundColor(cardBgColor);
        }
        if ((dirtyFlags & 0x1820000L) != 0L) {
            ViewExtensionsKt.setVisibleOrGone(this.topCard, topCardVisible);
            ViewExtensionsKt.setVisibleOrGone(this.labelOne, topCardVisible);
        }
        if ((dirtyFlags & 0x1800020L) != 0L) {
            ViewExtensionsKt.setVisibleOrGone(this.bottomCard, bottomCardVisible);
            ViewExtensionsKt.setVisibleOrGone(this.labelTwo, bottomCardVisible);
        }
        if ((dirtyFlags & 0x1801000L) != 0L) {
            // labelOne and labelTwo show the same number text, but each follows the visibility of
            // its own card.
            TextBinder.setTextIfChanged(this.labelOne, cardLabelText);
            TextBinder.setTextIfChanged(this.labelTwo, cardLabelText);
        }
        if ((dirtyFlags & 0x1800800L) != 0L) {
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
            // The ColorDrawable is passed as read and may be null when there is no model or no
            // value.
            ColorBindingAdapter.setBackground(this.rowLayoutOne, rowColor);
        }
        // Content description is set only when the build SDK level reported by ViewDataBinding is
        // at least 4.
        if ((dirtyFlags & 0x1800100L) != 0L && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.rowLayoutOne.setContentDescription(rowDesc);
        }
        // Only set once, on the initial full binding
        if ((dirtyFlags & 0x1000000L) != 0L) {
            // The listener is fixed, and onClick looks up the model itself, so there is nothing to
            // update when only viewState changes.
            this.rowLayoutFour.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x1800080L) != 0L) {
            // Handed to ImageBinder as read, which may be null.
            ImageBinder.setImage(this.heroImage, heroDrawable);
        }
        if ((dirtyFlags & 0x1800400L) != 0L) {
            // The three overlay settings use separate masks, so a change to one of them leaves the
            // other two as they were.
            ShimmerLandOverlayKt.applyOrientationListener(this.shimmerOverlay, orientationListener);
        }
        if ((dirtyFlags & 0x1800002L) != 0L) {
            ShimmerLandOverlayKt.applyPorterDuffMode(this.shimmerOverlay, porterDuffMode);
        }
        if ((dirtyFlags & 0x1a00000L) != 0L) {
            // rootShimmerColor stays a nullable Integer, so null is passed to the overlay rather
            // than 0.
            ShimmerLandOverlayKt.applyRootShimmerColor(this.shimmerOverlay, rootShimmerColor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1000000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return markStateDirty0x1((MutableLiveData) object, fieldId);
            case 1:
                return markLiveDataDirty0x2((LiveData) object, fieldId);
            case 2:
                return markLiveDataDirty0x4((LiveData) object, fieldId);
            case 3:
                return markLiveDataDirty0x8((LiveData) object, fieldId);
            case 4:
                return markLiveDataDirty0x10((LiveData) object, fieldId);
            case 5:
                return markLiveDataDirty0x20((LiveData) object, fieldId);
            case 6:
                return markLiveDataDirty0x40((LiveData) object, fieldId);
            case 7:
                return markStateDirty0x80((MutableLiveData) object, fieldId);
            case 8:
                return markStateDirty0x100((MutableLiveData) object, fieldId);
            case 9:
                return markStateDirty0x200((MutableLiveData) object, fieldId);
            case 10:
                return markLiveDataDirty0x400((LiveData) object, fieldId);
            case 11:
                return markStateDirty0x800((MutableLiveData) object, fieldId);
            case 12:
                return markStateDirty0x1000((MutableLiveData) object, fieldId);
            case 13:
                return markStateDirty0x2000((MutableLiveData) object, fieldId);
            case 14:
                return markStateDirty0x4000((MutableLiveData) object, fieldId);
            case 15:
                return markStateDirty0x8000((MutableLiveData) object, fieldId);
            case 16:
                return markStateDirty0x10000((MutableLiveData) object, fieldId);
            case 17:
                return markLiveDataDirty0x20000((LiveData) object, fieldId);
            case 18:
                return markStateDirty0x40000((MutableLiveData) object, fieldId);
            case 19:
                return markLiveDataDirty0x80000((LiveData) object, fieldId);
            case 20:
                return markStateDirty0x100000((MutableLiveData) object, fieldId);
            case 21:
                return markLiveDataDirty0x200000((LiveData) object, fieldId);
            case 22:
                return markLiveDataDirty0x400000((LiveData) object, fieldId);
        }
        return false;
    }

    /** Sets the layout variable with the given binding id (the ids the setters notify). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 5) {
            setLandViewState((LandscapeBarcodeViewModel) variable);
            return true;
        }
        return false;
    }
}
