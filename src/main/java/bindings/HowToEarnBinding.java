/*
 * Binds the how-to-earn layout, whose root view is itself the list of ways to earn, so the
 * constructor only casts the root. A view model given to setViewModel is kept in a field.
 * setVariable answers false for every id, so setting a variable by id has no effect here.
 */
package bindings;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import viewmodels.HowToEarnViewModel;

/** Data binding of layout/how_to_earn_fragment: the ways to earn list; its view model variable binds no view. */
public class HowToEarnBinding extends ViewDataBinding {
    public final RecyclerView earnInfoList;
    private HowToEarnViewModel viewModel;

    public HowToEarnBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding that this binding tracks no observable fields, which matches
        // onFieldChange reporting no change.
        super(bindingComponent, root, 0);
        earnInfoList = (RecyclerView) root;
        setRootTag(root);
    }

    public void setViewModel(HowToEarnViewModel viewModel) {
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
