/*
 * Implements the permission prompt binding. The constructor collects views from the inflated root
 * through mapBindings, creates two click listeners tagged 1 and 2, and schedules a first binding
 * pass. Clicks come back through onClick, which turns the tag into a LocationPermissionEvent
 * posted to the current view model. A dirty-flag word, guarded by synchronizing on this, records
 * what executeBindings still has to apply.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import callback.ClickListenerImpl;
import app.resources2.ViewIds;
import app.viewmodels.LocationPermissionEvent;
import app.viewmodels.PermissionViewModel;

@SuppressWarnings("unused")
public class PermissionPromptBindingImpl extends PermissionPromptBinding
    implements ClickListenerImpl.ClickHandler {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // Each id maps to its slot in the array mapBindings returns. Slots 0 to 2 are filled without
    // an entry here, which is why 7 slots are requested.
    viewsWithIds.put(ViewIds.permission_content_layout, 3);
    viewsWithIds.put(ViewIds.permission_animation_view, 4);
    viewsWithIds.put(ViewIds.permission_maybe_later_label, 5);
    viewsWithIds.put(ViewIds.permission_allow_label, 6);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  // OnClick listeners
  private final OnClickListener maybeLaterClickListener;

  private final OnClickListener allowClickListener;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
   */
  private long dirtyFlags = -1L;

  public PermissionPromptBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }

  private PermissionPromptBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 becomes titleText, slot 1 messageText, slot 6 allowLabel and slot 5 maybeLaterLabel,
    // so the casts must follow the slot numbers, not the argument order.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[3],
        (LottieAnimationView) bindings[4], (TextView) bindings[2], (TextView) bindings[1],
        (TextView) bindings[6], (TextView) bindings[5]);
    // Clears the tags on the views from slots 0 to 2 once mapping has read them.
    this.titleText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.messageText.setTag(null);
    setRootTag(root);
    // listeners
    this.maybeLaterClickListener = new ClickListenerImpl(this, 2);
    this.allowClickListener = new ClickListenerImpl(this, 1);
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable PermissionViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 0x1 marks the view model as changed. executeBindings acts only on 0x2, and onClick
      // reads the field at click time, so a new view model takes effect on the next click.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }


    /** Sets the layout variable with binding id 4 (the one setter above notifies). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 4) {
            return false;
        }
        setViewModel((PermissionViewModel) variable);
        return true;
    }
  @Override
  public final void onClick(int sourceId, View view) {
    switch (sourceId) {
      case 1: {
        // Copied to a local and null-checked, so a click before setViewModel posts nothing.
        PermissionViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.postEvent(LocationPermissionEvent.Allow);
        }
        break;
      }
      case 2: {
        PermissionViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.postEvent(LocationPermissionEvent.MaybeLater);
        }
        break;
      }
      default: {
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and clearing under the lock means flags set during this pass are kept for the next
      // one rather than lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Listeners are attached only on passes where 0x2 is set, and only invalidateAll sets it.
    if ((dirtyFlags & 0x2L) != 0) {
      this.titleText.setOnClickListener(this.maybeLaterClickListener);
      this.messageText.setOnClickListener(this.allowClickListener);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default: {
        return false;
      }
    }
  }
}
