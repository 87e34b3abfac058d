/*
 * Binds an account screen: a scroll view holds a constraint layout with seven included layouts,
 * several row views and a message text, all driven by one MenuViewModel variable. The constructor
 * resolves views through mapBindings and hands them to the base class. It then registers the seven
 * includes as contained bindings and calls invalidateAll so the first pass runs. setState and the
 * child change callbacks OR bits into mDirtyFlags under the object lock. executeBindings takes and
 * clears those bits, pushes the model into the includes, attaches the message click listener, then
 * runs each include's own bindings; a click on the message text reaches onClick, which calls
 * logout on the current model when one is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import callback.ClickListenerImpl;
import app.debug2.MenuViewModel;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class AccountBindingImpl extends ContentBaseBinding implements ClickListenerImpl.ClickHandler  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nineteen slots match the 19 passed to mapBindings; the seven includes sit inside slot 1,
        // the ConstraintLayout, and fill slots 9 to 15 in array order, so the three arrays must
        // stay the same length and aligned.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, 
            new String[] {"include_account_unauthenticated_sign_in", "include_account_unauthenticated_top_links", "include_account_authenticated_top_links", "include_account_authenticated_touch_id_section", "include_account_faqs_section", "include_account_eula_section", "include_account_debug_settings"},
            new int[] {9, 10, 11, 12, 13, 14, 15},
            new int[] {ResourceIds.include_account_unauthenticated_sign_in, ResourceIds.include_account_unauthenticated_top_links, ResourceIds.include_account_authenticated_top_links, ResourceIds.include_account_authenticated_touch_id_section, ResourceIds.include_account_faqs_section, ResourceIds.include_account_eula_section, ResourceIds.include_account_debug_settings});
        // Views with an id but no binding expression get fixed slots: rows at 3 to 7, a single row
        // at 8 and three groups at 16 to 18; the private constructor reads exactly these slot
        // numbers, so both must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.list_row_1, 3);
        sViewsWithIds.put(ViewIds.list_row_2, 4);
        sViewsWithIds.put(ViewIds.list_row_3, 5);
        sViewsWithIds.put(ViewIds.list_row_4, 6);
        sViewsWithIds.put(ViewIds.list_row_5, 7);
        sViewsWithIds.put(ViewIds.single_row, 8);
        sViewsWithIds.put(ViewIds.content_group, 16);
        sViewsWithIds.put(ViewIds.primary_group, 17);
        sViewsWithIds.put(ViewIds.secondary_group, 18);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * One listener, built in the constructor and attached to the message text in executeBindings.
     */
    private final android.view.View.OnClickListener mCallback;

    public AccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private AccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed local fields, matching cases 0 to 6 of onFieldChange. Slots
        // 3 to 8 hold plain views, so each is wrapped with RootViewBinding2.bind only when present
        // and passed as null otherwise.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (app.databinding.TicketActionsBaseBinding) bindings[11]
            , (app.databinding.SummaryBaseBinding) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (bindings[8]!=null) ? app.databinding.RootViewBinding2.bind((View) bindings[8]) : null
            , (app.databinding.SettingsBinding) bindings[15]
            , (app.databinding.TextRowsBinding) bindings[14]
            , (app.databinding.LegalTextBinding) bindings[13]
            , (bindings[3]!=null) ? app.databinding.RootViewBinding2.bind((View) bindings[3]) : null
            , (bindings[4]!=null) ? app.databinding.RootViewBinding2.bind((View) bindings[4]) : null
            , (bindings[5]!=null) ? app.databinding.RootViewBinding2.bind((View) bindings[5]) : null
            , (bindings[6]!=null) ? app.databinding.RootViewBinding2.bind((View) bindings[6]) : null
            , (bindings[7]!=null) ? app.databinding.RootViewBinding2.bind((View) bindings[7]) : null
            , (android.widget.TextView) bindings[2]
            , (app.databinding.FooterBinding) bindings[9]
            , (app.databinding.ActionsBindingBase) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            );
        // Registering the includes as contained bindings ties them to this binding; the same seven
        // are invalidated, checked, given the lifecycle owner and executed in the methods below.
        setContainedBinding(this.bannerInclude);
        setContainedBinding(this.summaryInclude);
        setContainedBinding(this.rowTwo);
        setContainedBinding(this.rowThree);
        setContainedBinding(this.rowFour);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.messageText.setTag(null);
        setContainedBinding(this.footerInclude);
        setContainedBinding(this.headerInclude);
        setRootTag(root);
        // listeners
        mCallback = new ClickListenerImpl(this, 1);
        // Must run after mCallback exists, since the first pass attaches it; the mDirtyFlags
        // initializer has already run by now, so its all-ones value is overwritten with 0x100.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 8 is set, yet that gives a full pass: executeBindings tests 0x180 for
                // the model and 0x100 for the listener, and 0x100 satisfies both.
                mDirtyFlags = 0x100L;
        }
        footerInclude.invalidateAll();
        headerInclude.invalidateAll();
        bannerInclude.invalidateAll();
        summaryInclude.invalidateAll();
        rowFour.invalidateAll();
        rowThree.invalidateAll();
        rowTwo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first, then each include in turn; the first pending one answers
        // true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (footerInclude.hasPendingBindings()) {
            return true;
        }
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        if (bannerInclude.hasPendingBindings()) {
            return true;
        }
        if (summaryInclude.hasPendingBindings()) {
            return true;
        }
        if (rowFour.hasPendingBindings()) {
            return true;
        }
        if (rowThree.hasPendingBindings()) {
            return true;
        }
        if (rowTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a child was observed under; each case casts to that child's
        // binding type, and ids outside 0 to 6 report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeChild0((app.databinding.TextRowsBinding) object, fieldId);
            case 1 :
                return onChangeChild1((app.databinding.ActionsBindingBase) object, fieldId);
            case 2 :
                return onChangeChild2((app.databinding.SettingsBinding) object, fieldId);
            case 3 :
                return onChangeChild3((app.databinding.SummaryBaseBinding) object, fieldId);
            case 4 :
                return onChangeChild4((app.databinding.TicketActionsBaseBinding) object, fieldId);
            case 5 :
                return onChangeChild5((app.databinding.LegalTextBinding) object, fieldId);
            case 6 :
                return onChangeChild6((app.databinding.FooterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChild0(app.databinding.TextRowsBinding child0, int fieldId) {
        // Only fieldId 0, a change of the child as a whole, is recorded; any other field id
        // returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    // Child bits 0x1 to 0x40 gate no block in executeBindings; setting them marks
                    // this binding pending, while the includes are executed on every pass anyway.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChild1(app.databinding.ActionsBindingBase child1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChild2(app.databinding.SettingsBinding child2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChild3(app.databinding.SummaryBaseBinding child3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChild4(app.databinding.TicketActionsBaseBinding child4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChild5(app.databinding.LegalTextBinding child5, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChild6(app.databinding.FooterBinding child6, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner is handed to each of the seven includes so they share it with this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        footerInclude.setLifecycleOwner(lifecycleOwner);
        headerInclude.setLifecycleOwner(lifecycleOwner);
        bannerInclude.setLifecycleOwner(lifecycleOwner);
        summaryInclude.setLifecycleOwner(lifecycleOwner);
        rowFour.setLifecycleOwner(lifecycleOwner);
        rowThree.setLifecycleOwner(lifecycleOwner);
        rowTwo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setState(@Nullable MenuViewModel State) {
        // The field is written outside the lock; only the dirty bit is guarded.
        this.state = State;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // 4 is the same variable id that setVariable accepts.
        notifyPropertyChanged(4);
        // Schedules a pass instead of binding now, so several setter calls fold into one
        // executeBindings.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives while bindings run
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once so every include gets the same instance even if setState runs
        // meanwhile.
        MenuViewModel state = this.state;
        // 0x180 joins flag 7 from setState and flag 8 from invalidateAll; after setState alone the
        // flags are 0x80, and 0x80 & 0x180 is nonzero, so all seven includes receive the model,
        // rowTwo through setHandler.
        if ((dirtyFlags & 0x180L) != 0) {
            this.bannerInclude.setViewModel(state);
            this.summaryInclude.setViewModel(state);
            this.rowTwo.setHandler(state);
            this.rowThree.setViewModel(state);
            this.rowFour.setViewModel(state);
            this.footerInclude.setViewModel(state);
            this.headerInclude.setViewModel(state);
        }
        // Only invalidateAll sets flag 8, so the listener is attached on the first pass and after
        // each full invalidation, not after a plain setState.
        if ((dirtyFlags & 0x100L) != 0) {
            this.messageText.setOnClickListener(mCallback);
        }
        // Each include's pending bindings run now, inside this pass, rather than waiting for their
        // own scheduling.
        ViewDataBinding.executeBindingsOn(footerInclude);
        ViewDataBinding.executeBindingsOn(headerInclude);
        ViewDataBinding.executeBindingsOn(bannerInclude);
        ViewDataBinding.executeBindingsOn(summaryInclude);
        ViewDataBinding.executeBindingsOn(rowFour);
        ViewDataBinding.executeBindingsOn(rowThree);
        ViewDataBinding.executeBindingsOn(rowTwo);
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // State != null
        boolean stateJavaLangObjectNull = false;
        // state
        MenuViewModel state = this.state;



        // A null model, as before any setState call, makes the click do nothing; sourceId is not
        // checked because only the listener built with id 1 points here.
        stateJavaLangObjectNull = (state) != (null);
        if (stateJavaLangObjectNull) {


            state.logout();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rowThree
        flag 1 (0x2L): headerInclude
        flag 2 (0x4L): rowTwo
        flag 3 (0x8L): summaryInclude
        flag 4 (0x10L): bannerInclude
        flag 5 (0x20L): rowFour
        flag 6 (0x40L): footerInclude
        flag 7 (0x80L): state
        flag 8 (0x100L): null
    flag mapping end*/

    /** Sets the layout variable with the given binding id (the ids the setters notify). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false so the caller learns this layout has no such variable; a value of
        // another type fails the cast with ClassCastException.
        if (variableId == 4) {
            setState((MenuViewModel) variable);
            return true;
        }
        return false;
    }
}
