/*
 * Connects a debug menu layout to a MenuViewModel so that each of seventeen views posts one
 * DebugAction when tapped. The constructor fills 44 view slots from the inflated tree and passes
 * them to the SettingsBinding superclass. It also creates seventeen ClickListenerImpl instances,
 * each carrying a numeric source id. The data binding runtime later calls executeBindings, which
 * attaches those listeners once the 0x2 dirty bit is set. A click comes back through onClick with
 * its source id, and the switch turns it into one DebugAction posted to the current handler.
 * mDirtyFlags, guarded by this binding's monitor, is the state shared by setHandler,
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickListenerImpl;
import app.debug2.DebugAction;
import app.debug2.MenuViewModel;
import app.resources2.ViewIds;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Acts as the ClickHandler behind every ClickListenerImpl it creates, so each click arrives as
 * onClick(sourceId, view); the ids given in the constructor must match the cases in onClick.
 */
public class DebugMenuBinding extends SettingsBinding implements ClickListenerImpl.ClickHandler {

    /**
     * Stays null, telling mapBindings the layout has no included layouts to bind separately.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the array that mapBindings fills; slots 18 to 43 are found
     * through this table, while slots 0 to 17 are located by view tags that the constructor clears
     * afterwards.
     */
    private static final SparseIntArray sViewsWithIds;
    // 0x1: handler changed, 0x2: click listeners still need to be set
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener mCallback1;
    /**
     * Each callback is a ClickListenerImpl whose source id equals the field's number, e.g.
     * mCallback10 reports id 10 and so runs case 10 of onClick; all are built once in the
     * constructor and never replaced.
     */
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback15;
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback17;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback9;

    static
    {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The twelve info rows take slots 18 to 29, and the constructor wraps each one that was
        // found in a RootViewBinding.
        sViewsWithIds.put(ViewIds.debug_info_row_1, 18);
        sViewsWithIds.put(ViewIds.debug_info_row_2, 19);
        sViewsWithIds.put(ViewIds.debug_info_row_3, 20);
        sViewsWithIds.put(ViewIds.debug_info_row_4, 21);
        sViewsWithIds.put(ViewIds.debug_info_row_5, 22);
        sViewsWithIds.put(ViewIds.debug_info_row_6, 23);
        sViewsWithIds.put(ViewIds.debug_info_row_7, 24);
        sViewsWithIds.put(ViewIds.debug_info_row_8, 25);
        sViewsWithIds.put(ViewIds.debug_info_row_9, 26);
        sViewsWithIds.put(ViewIds.debug_info_row_10, 27);
        sViewsWithIds.put(ViewIds.debug_info_row_11, 28);
        sViewsWithIds.put(ViewIds.debug_info_row_12, 29);
        // Slot 30 holds the title text, 32 and 34 the two RecyclerViews, 35 and 36 the input
        // layout and edit text, 37 and 38 the switches, and the seven check boxes take 31, 33 and
        // 39 to 43.
        sViewsWithIds.put(ViewIds.menu_title_text, 30);
        sViewsWithIds.put(ViewIds.option_check_1, 31);
        sViewsWithIds.put(ViewIds.primary_list, 32);
        sViewsWithIds.put(ViewIds.option_check_2, 33);
        sViewsWithIds.put(ViewIds.secondary_list, 34);
        sViewsWithIds.put(ViewIds.input_layout, 35);
        sViewsWithIds.put(ViewIds.input_edit_text, 36);
        sViewsWithIds.put(ViewIds.primary_switch, 37);
        sViewsWithIds.put(ViewIds.secondary_switch, 38);
        sViewsWithIds.put(ViewIds.option_check_3, 39);
        sViewsWithIds.put(ViewIds.option_check_4, 40);
        sViewsWithIds.put(ViewIds.option_check_5, 41);
        sViewsWithIds.put(ViewIds.option_check_6, 42);
        sViewsWithIds.put(ViewIds.option_check_7, 43);
    }

    public DebugMenuBinding(DataBindingComponent bindingComponent, View root) {
        // 44 is the size of the slot array and must exceed the highest index used (43); a view
        // that is not found leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private DebugMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the order the SettingsBinding constructor takes them, not in
        // index order. The 0 means no observable fields are tracked, so onFieldChange has nothing
        // to handle. A row is wrapped only when its slot is non-null, so a missing row gives a
        // null row binding instead of a failing bind call.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[16]
            , (AppCompatButton) bindings[13]
            , (AppCompatButton) bindings[14]
            , (AppCompatButton) bindings[9]
            , (AppCompatButton) bindings[10]
            , (AppCompatButton) bindings[15]
            , (AppCompatButton) bindings[12]
            , (AppCompatButton) bindings[11]
            , (AppCompatButton) bindings[17]
            , (AppCompatButton) bindings[8]
            , (AppCompatTextView) bindings[30]
            , bindings[19] != null ? RootViewBinding.bind((View) bindings[19]) : null
            , bindings[28] != null ? RootViewBinding.bind((View) bindings[28]) : null
            , bindings[25] != null ? RootViewBinding.bind((View) bindings[25]) : null
            , bindings[26] != null ? RootViewBinding.bind((View) bindings[26]) : null
            , bindings[20] != null ? RootViewBinding.bind((View) bindings[20]) : null
            , bindings[18] != null ? RootViewBinding.bind((View) bindings[18]) : null
            , bindings[22] != null ? RootViewBinding.bind((View) bindings[22]) : null
            , bindings[27] != null ? RootViewBinding.bind((View) bindings[27]) : null
            , bindings[24] != null ? RootViewBinding.bind((View) bindings[24]) : null
            , bindings[23] != null ? RootViewBinding.bind((View) bindings[23]) : null
            , bindings[21] != null ? RootViewBinding.bind((View) bindings[21]) : null
            , bindings[29] != null ? RootViewBinding.bind((View) bindings[29]) : null
            , (RecyclerView) bindings[34]
            , (RecyclerView) bindings[32]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[7]
            , (AppCompatButton) bindings[4]
            , (SwitchCompat) bindings[37]
            , (TextInputEditText) bindings[36]
            , (TextInputLayout) bindings[35]
            , (LinearLayout) bindings[0]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[6]
            , (SwitchCompat) bindings[38]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (CheckBox) bindings[41]
            , (CheckBox) bindings[43]
            , (CheckBox) bindings[42]
            , (CheckBox) bindings[33]
            , (CheckBox) bindings[40]
            , (CheckBox) bindings[39]
            , (CheckBox) bindings[31]
            );
        // Clears the tags that marked these eighteen views for mapBindings, leaving each view's
        // tag free for other use.
        this.actionButton1.setTag(null);
        this.actionButton2.setTag(null);
        this.actionButton3.setTag(null);
        this.actionButton4.setTag(null);
        this.actionButton5.setTag(null);
        this.actionButton6.setTag(null);
        this.actionButton7.setTag(null);
        this.actionButton8.setTag(null);
        this.actionButton9.setTag(null);
        this.actionButton10.setTag(null);
        this.summaryView.setTag(null);
        this.hintView.setTag(null);
        this.saveButton.setTag(null);
        this.sectionLayout.setTag(null);
        this.descriptionView.setTag(null);
        this.errorView.setTag(null);
        this.statusView.setTag(null);
        this.footerView.setTag(null);
        // Stores this binding as the root's tag, so a later lookup of the binding from that root
        // view finds this instance.
        setRootTag(root);
        // listeners
        mCallback10 = new ClickListenerImpl(this, 10);
        // The order of creation has no effect; only the id given to each instance decides which
        // case of onClick it triggers.
        mCallback6 = new ClickListenerImpl(this, 6);
        mCallback14 = new ClickListenerImpl(this, 14);
        mCallback1 = new ClickListenerImpl(this, 1);
        mCallback11 = new ClickListenerImpl(this, 11);
        mCallback7 = new ClickListenerImpl(this, 7);
        mCallback4 = new ClickListenerImpl(this, 4);
        mCallback12 = new ClickListenerImpl(this, 12);
        mCallback8 = new ClickListenerImpl(this, 8);
        mCallback16 = new ClickListenerImpl(this, 16);
        mCallback3 = new ClickListenerImpl(this, 3);
        mCallback15 = new ClickListenerImpl(this, 15);
        mCallback9 = new ClickListenerImpl(this, 9);
        mCallback5 = new ClickListenerImpl(this, 5);
        mCallback17 = new ClickListenerImpl(this, 17);
        mCallback13 = new ClickListenerImpl(this, 13);
        mCallback2 = new ClickListenerImpl(this, 2);
        // Sets the 0x2 bit and schedules a rebind, so the first executeBindings attaches the click
        // listeners; without this call no view would ever receive one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so a pending 0x1 bit is dropped; only 0x2 changes what
                // executeBindings does.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so a handler change alone (0x1) reports pending work even though
            // executeBindings changes no view for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setHandler(MenuViewModel Handler) {
        // onClick reads this field at click time, so clicks reach the new handler without the
        // listeners being attached again.
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 4 is the same id that setVariable accepts, so observers of that id are told about the
        // change.
        notifyPropertyChanged(4);
        // Requests a rebind even though 0x1, the only bit set here, leaves every view unchanged in
        // executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields registered, nothing can change here, so this never asks for
        // a rebind.
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The ids are the ones passed to ClickListenerImpl in the constructor; an id outside 1 to
        // 17 matches no case and does nothing.
        switch(sourceId) {
            // Every case reads the current handler when the click happens and posts nothing while
            // it is null, so clicks before setHandler are ignored. Example: descriptionView
            // carries mCallback1, so tapping it posts DebugAction.EnvironmentPicker.
            case 1: {
                MenuViewModel handler = this.handler;
                boolean hasHandler = false;
                hasHandler = (handler) != (null);
                if (hasHandler) {
                    handler.postAction(DebugAction.EnvironmentPicker);
                }
                break;
            }
            // statusView carries mCallback2, so its click arrives here and posts
            // NetworkStatusPicker.
            case 2: {
                MenuViewModel handler = this.handler;
                boolean hasHandler = false;
                hasHandler = (handler) != (null);
                if (hasHandler) {
                    handler.postAction(DebugAction.NetworkStatusPicker);
                }
                break;
            }
            case 3: {
                MenuViewModel handler = this.handler;
                boolean hasHandler = false;
                hasHandler = (handler) != (null);
                if (hasHandler) {
                    handler.postAction(DebugAction.SendTestPushNotification);
                }
                break;
            }
            case 4: {
                MenuViewModel handler = this.handler;
                boolean hasHandler = false;
                hasHandler = (handler) != (null);
                if (hasHandler) {
                    handler.postAction(DebugAction.DeepLink);
                }
                break;
            }
            case 5: {
                MenuViewModel handler = this.handler;
                boolean hasHandler = false;
                hasHandler = (handler) != (null);
                if (hasHandler) {
                    handler.postAction(DebugAction.DisplayAdobeProfileData);
                }
                break;
            }
            case 6: {
                MenuViewModel handler = this.handler;
                boolean hasHandler = false;
                hasHandler = (handler) != (null);
                if (hasHandler) {
                    handler.postAction(DebugAction.GimbalCurrentVisits);
                }
                break;
            }
            case 7: {
                MenuViewModel handler = this.handler;
                boolean hasHandler = false;
                hasHandler = (handler) != (null);
                if (hasHandler) {
                    handler.postAction(DebugAction.AirShipUserId);
                }
                break;
            }
            case 8: {
                MenuViewModel handler = this.handler;
                boolean hasHandler = false;
                hasHandler = (handler) != (null);
                if (hasHandler) {
                    handler.postAction(DebugAction.ReactNative);
                }
                break;
            }
            case 9: {
                MenuViewModel handler = this.handler;
                boolean hasHandler = false;
                hasHandler = (handler) != (null);
                if (hasHandler) {
                    handler.postAction(DebugAction.AcceptNewTerms);
                }
                break;
            }
            // actionButton5 was given mCallback10, so tapping that button lands here and posts
            // ForcedCrash.
            case 10: {
                MenuViewModel handler = this.handler;
                boolean hasHandler = false;
                hasHandler = (handler) != (null);
                if (hasHandler) {
                    handler.postAction(DebugAction.ForcedCrash);
                }
                break;
            }
            case 11: {
                MenuViewModel handler = this.handler;
                boolean hasHandler = false;
                hasHandler = (handler) != (null);
                if (hasHandler) {
                    handler.postAction(DebugAction.MfaWebView);
                }
                break;
            }
            case 12: {
                MenuViewModel handler = this.handler;
                boolean hasHandler = false;
                hasHandler = (handler) != (null);
                if (hasHandler) {
                    handler.postAction(DebugAction.MfaTokenInfo);
                }
                break;
            }
            case 13: {
                MenuViewModel handler = this.handler;
                boolean hasHandler = false;
                hasHandler = (handler) != (null);
                if (hasHandler) {
                    handler.postAction(DebugAction.ClearEKeyDisclosures);
                }
                break;
            }
            case 14: {
                MenuViewModel handler = this.handler;
                boolean hasHandler = false;
                hasHandler = (handler) != (null);
                if (hasHandler) {
                    handler.postAction(DebugAction.CytemexTokensInfo);
                }
                break;
            }
            case 15: {
                MenuViewModel handler = this.handler;
                boolean hasHandler = false;
                hasHandler = (handler) != (null);
                if (hasHandler) {
                    handler.postAction(DebugAction.JWTInfo);
                }
                break;
            }
            case 16: {
                MenuViewModel handler = this.handler;
                boolean hasHandler = false;
                hasHandler = (handler) != (null);
                if (hasHandler) {
                    handler.postAction(DebugAction.CanIssueDigitalKeyInfo);
                }
                break;
            }
            case 17: {
                MenuViewModel handler = this.handler;
                boolean hasHandler = false;
                hasHandler = (handler) != (null);
                if (hasHandler) {
                    handler.postAction(DebugAction.NfcBleOverride);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a bit set while the views are being
        // updated survives for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x2 attaches the listeners; because the constructor calls invalidateAll, this
        // branch runs on the first pass and again after any later invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            // Button order does not follow the callback numbers: actionButton1 gets id 16 and
            // actionButton10 gets id 8.
            this.actionButton1.setOnClickListener(mCallback16);
            this.actionButton2.setOnClickListener(mCallback13);
            this.actionButton3.setOnClickListener(mCallback14);
            this.actionButton4.setOnClickListener(mCallback9);
            this.actionButton5.setOnClickListener(mCallback10);
            this.actionButton6.setOnClickListener(mCallback15);
            this.actionButton7.setOnClickListener(mCallback12);
            this.actionButton8.setOnClickListener(mCallback11);
            this.actionButton9.setOnClickListener(mCallback17);
            this.actionButton10.setOnClickListener(mCallback8);
            // The text views are clickable too: summaryView, hintView, descriptionView, errorView,
            // statusView and footerView post the actions for ids 5, 7, 1, 6, 2 and 3.
            this.summaryView.setOnClickListener(mCallback5);
            this.hintView.setOnClickListener(mCallback7);
            this.saveButton.setOnClickListener(mCallback4);
            this.descriptionView.setOnClickListener(mCallback1);
            this.errorView.setOnClickListener(mCallback6);
            this.statusView.setOnClickListener(mCallback2);
            this.footerView.setOnClickListener(mCallback3);
        }
    }

    /** Sets the layout variable with the given binding id (the ids the setters notify). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 4 is handled; any other id returns false and leaves the handler unchanged. The
        // cast throws ClassCastException for a value that is not a MenuViewModel, while null
        // passes and clears the handler.
        if (variableId == 4) {
            setHandler((MenuViewModel) variable);
            return true;
        }
        return false;
    }
}
