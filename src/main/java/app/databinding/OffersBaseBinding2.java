/*
 * Base for offers bindings: it keeps a protected OffersViewModel, null until a subclass sets it,
 * and forwards construction to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velverel.playbytr.offers.viewmodels.OffersViewModel;

public abstract class OffersBaseBinding2 extends ViewDataBinding {

    protected OffersViewModel viewModel;

    protected OffersBaseBinding2(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
