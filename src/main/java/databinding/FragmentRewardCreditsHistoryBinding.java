/*
 * Wraps the reward credits history layout, whose root is the RecyclerView, and holds a view model
 * that no view reads.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import viewmodel.RewardCreditsViewModel;

/** Data binding of layout/fragment_reward_credits_history: the credits list; its view model variable binds no view. */
public class FragmentRewardCreditsHistoryBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    private RewardCreditsViewModel viewModel;

    public FragmentRewardCreditsHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The layout's root must be the RecyclerView; any other root throws ClassCastException.
        recyclerView = (RecyclerView) root;
        setRootTag(root);
    }

    public RewardCreditsViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(RewardCreditsViewModel viewModel) {
        // Only stores the model; executeBindings below is empty, so nothing in the layout updates
        // from it.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
