/*
 * Binds a column of legal and account rows to a MenuViewModel: eight rows send a menu action when
 * tapped, three rows are shown or hidden by observed booleans, and four rows show formatted
 * view-model strings. Setters and observer callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and touches only the
 * views whose bits are set. Each tap goes through a ClickListenerImpl carrying a source id to
 * onClick, which reads the view model at tap time, so a model set after inflation still receives
 * taps.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;

import callback.ClickListenerImpl;
import app.debug2.ActionType;
import app.debug2.MenuViewModel;
import app.ui.ViewExtensionsKt;
import app.ui.binding.TextBinder;

/**
 * Implements ClickHandler so that each of the eight ClickListenerImpl instances calls back into
 * onClick with its own source id.
 */
public class LegalLinksBinding extends TextRowsBinding implements ClickListenerImpl.ClickHandler {

    /**
     * Both are null, so mapBindings gets no include descriptions and no id-to-slot table; slot 13
     * is wrapped as RootViewBinding2 by hand in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final LinearLayout rootLayout;
    private final RootViewBinding2 includedBinding;
    private final View.OnClickListener eulaListener;
    private final View.OnClickListener termsListener;
    private final View.OnClickListener aboutRewardsListener;
    private final View.OnClickListener privacyRequestListener;
    private final View.OnClickListener deleteAccountListener;
    private final View.OnClickListener privacyStatementListener;
    private final View.OnClickListener responsibleGamingListener;
    private final View.OnClickListener feedbackListener;
    // Bits 0x1-0x4: observed values, 0x8: view model, 0x10: full rebind
    private long mDirtyFlags = -1;

    public LegalLinksBinding(DataBindingComponent bindingComponent, View root) {
        // Collects 14 views into an array: slot 0 is the root LinearLayout, slots 1 to 12 are the
        // text rows and slot 13 is the included layout's root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }

    private LegalLinksBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observer slots, matching local field ids 0 to 2 used by
        // onFieldChange and executeBindings; the slot order here fixes which view each superclass
        // label field refers to.
        super(bindingComponent, root, 3,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[12],
                (TextView) bindings[8],
                (TextView) bindings[10],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[9],
                (TextView) bindings[11]);

        this.label1.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        this.label4.setTag(null);
        this.label5.setTag(null);
        this.label6.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        Object includedObj = bindings[13];
        // The included layout is optional: when slot 13 is empty, includedBinding stays null.
        includedBinding = includedObj != null ? RootViewBinding2.bind((View) includedObj) : null;
        this.label7.setTag(null);
        this.label8.setTag(null);
        this.label9.setTag(null);
        this.label10.setTag(null);
        this.label11.setTag(null);
        this.label12.setTag(null);
        // Links the root view to this binding so the library can find the binding from the view.
        setRootTag(root);
        // Source ids 1 to 8 are the case labels in onClick; changing one without the other sends a
        // tap to the wrong action.
        eulaListener = new ClickListenerImpl(this, 5);
        termsListener = new ClickListenerImpl(this, 3);
        aboutRewardsListener = new ClickListenerImpl(this, 1);
        privacyRequestListener = new ClickListenerImpl(this, 7);
        deleteAccountListener = new ClickListenerImpl(this, 8);
        privacyStatementListener = new ClickListenerImpl(this, 6);
        responsibleGamingListener = new ClickListenerImpl(this, 4);
        feedbackListener = new ClickListenerImpl(this, 2);
        // Marks everything dirty so the first executeBindings also attaches the listeners, which
        // happens only under the full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because every mask tested in executeBindings contains
            // 0x10, so all blocks run on the next pass.
            mDirtyFlags = 0x10L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration in executeBindings: 0 feedback form, 1
        // privacy requests, 2 combined flow; returning true makes the library schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onFeedbackFormChanged((LiveData<?>) object, fieldId);
            case 1:
                return onPrivacyRequestsChanged((LiveData<?>) object, fieldId);
            case 2:
                return onToggleStateChanged((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onToggleStateChanged(kotlinx.coroutines.flow.StateFlow flow, int fieldId) {
        // fieldId 0 is the whole-value change; any other id is ignored and triggers no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onFeedbackFormChanged(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onPrivacyRequestsChanged(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(MenuViewModel viewModel) {
        // The model is stored before bit 0x8 is set, so the rebind that follows reads it; that bit
        // makes executeBindings re-fetch every observable from the new model and move each
        // observer to it.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // 4 is the variable id that setVariable also accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Reads mViewModel on each tap, so with no model set a tap does nothing. Example: the
        // listener built with id 7 sits on label8, so tapping label8 sends
        // ActionType.PrivacyRequest.
        switch (sourceId) {
            case 1: {
                MenuViewModel vm = mViewModel;
                if (vm != null) {
                    vm.onClickAction(ActionType.AboutVelverelRewards);
                }
                return;
            }
            case 2: {
                MenuViewModel vm = mViewModel;
                if (vm != null) {
                    vm.onClickAction(ActionType.AppFeedbackForm);
                }
                return;
            }
            case 3: {
                MenuViewModel vm = mViewModel;
                if (vm != null) {
                    vm.onClickAction(ActionType.TermsAndConditions);
                }
                return;
            }
            case 4: {
                MenuViewModel vm = mViewModel;
                if (vm != null) {
                    vm.onClickAction(ActionType.ResponsibleGaming);
                }
                return;
            }
            case 5: {
                MenuViewModel vm = mViewModel;
                if (vm != null) {
                    vm.onClickAction(ActionType.MobileEula);
                }
                return;
            }
            case 6: {
                MenuViewModel vm = mViewModel;
                if (vm != null) {
                    vm.onClickAction(ActionType.PrivacyStatement);
                }
                return;
            }
            case 7: {
                MenuViewModel vm = mViewModel;
                if (vm != null) {
                    vm.onClickAction(ActionType.PrivacyRequest);
                }
                return;
            }
            case 8: {
                MenuViewModel vm = mViewModel;
                if (vm != null) {
                    vm.onClickAction(ActionType.DeleteAccount);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Snapshot and clear under the lock: a change signalled while views are being updated
            // sets fresh bits and schedules another pass instead of being lost.
            flags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MenuViewModel vm = mViewModel;

        String aboutText = null;
        String versionText = null;
        String environmentText = null;
        String buildText = null;

        boolean isPrivacyAllowed = false;
        boolean feedbackVisible = false;
        boolean isDeleteVisible = false;

        // Each inner mask is one source bit plus 0x18 (new view model or full rebind). Example:
        // the feedback LiveData emits, so flags are 0x1; only the 0x19 blocks match, label2's
        // visibility is refreshed, and the texts and listeners are left alone.
        if ((flags & 0x1fL) != 0) {
            if ((flags & 0x18L) != 0) {
                String configValue = null;
                String deviceIdentifier = null;
                String environmentName = null;
                String appBuild = null;
                if (vm != null) {
                    configValue = vm.getAppConfigValue();
                    deviceIdentifier = vm.getDeviceIdentifier();
                    environmentName = vm.getEnvironmentName();
                    appBuild = vm.getAppBuild();
                }
                // With no view model the four arguments are null, but the format strings are still
                // applied, so the rows still receive text.
                aboutText = this.label5.getResources().getString(app.resources2.R.string.config_value_format, configValue);
                versionText = this.label11.getResources().getString(app.resources2.R.string.device_identifier_format, deviceIdentifier);
                environmentText = this.label12.getResources().getString(app.resources2.R.string.environment_name_format, environmentName);
                buildText = this.label3.getResources().getString(app.resources2.R.string.app_build_format, appBuild);
            }
            if ((flags & 0x19L) != 0) {
                // Each pass re-reads the LiveData and re-registers slot 0; a null source (no
                // model) drops the observer. safeUnbox turns a null value into false.
                LiveData<?> feedbackForm = vm != null ? vm.observeNonBlankKey("app_feedback_form") : null;
                updateLiveDataRegistration(0, feedbackForm);
                feedbackVisible = ViewDataBinding.safeUnbox(feedbackForm != null ? (Boolean) feedbackForm.getValue() : null);
            }
            if ((flags & 0x1aL) != 0) {
                LiveData<?> privacyRequests = vm != null ? vm.observeNonBlankKey("privacy_requests") : null;
                updateLiveDataRegistration(1, privacyRequests);
                isPrivacyAllowed = ViewDataBinding.safeUnbox(privacyRequests != null ? (Boolean) privacyRequests.getValue() : null);
            }
            if ((flags & 0x1cL) != 0) {
                kotlinx.coroutines.flow.StateFlow toggleState = vm != null ? vm.getCombinedFlow() : null;
                // A StateFlow needs the Ktx registration helper instead of
                // updateLiveDataRegistration, but it uses the same slot numbering, here slot 2.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, toggleState);
                isDeleteVisible = ViewDataBinding.safeUnbox(toggleState != null ? (Boolean) toggleState.getValue() : null);
            }
        }
        // The listeners are final and never change, so they are attached only on a full rebind and
        // not on each view-model change.
        if ((flags & 0x10L) != 0) {
            this.label1.setOnClickListener(this.aboutRewardsListener);
            this.label2.setOnClickListener(this.feedbackListener);
            this.label4.setOnClickListener(this.deleteAccountListener);
            this.label6.setOnClickListener(this.eulaListener);
            this.label7.setOnClickListener(this.privacyStatementListener);
            this.label8.setOnClickListener(this.privacyRequestListener);
            this.label9.setOnClickListener(this.responsibleGamingListener);
            this.label10.setOnClickListener(this.termsListener);
        }
        if ((flags & 0x19L) != 0) {
            ViewExtensionsKt.setVisibleOrGone(this.label2, feedbackVisible);
        }
        if ((flags & 0x18L) != 0) {
            TextBinder.setTextIfChanged(this.label3, buildText);
            TextBinder.setTextIfChanged(this.label5, aboutText);
            TextBinder.setTextIfChanged(this.label11, versionText);
            TextBinder.setTextIfChanged(this.label12, environmentText);
        }
        if ((flags & 0x1cL) != 0) {
            ViewExtensionsKt.setVisibleOrGone(this.label4, isDeleteVisible);
        }
        if ((flags & 0x1aL) != 0) {
            ViewExtensionsKt.setVisibleOrGone(this.label8, isPrivacyAllowed);
        }
    }

    /** Sets the layout variable with the given binding id (the ids the setters notify). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false and leaves state unchanged; an object that is not a
        // MenuViewModel throws ClassCastException on the cast.
        if (variableId == 4) {
            setViewModel((MenuViewModel) variable);
            return true;
        }
        return false;
    }
}
