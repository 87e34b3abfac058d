/*
 * Base binding that exposes an ImageFilterView and a RecyclerView as final fields. The constructor
 * takes them in the reverse of their field order and passes the remaining arguments to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerFilterBinding extends ViewDataBinding {

    public final ImageFilterView imageFilter;

    public final RecyclerView recyclerView;

    protected RecyclerFilterBinding(Object bindingComponent, View view, int localFieldCount, RecyclerView recyclerView, ImageFilterView imageFilterView) {
        super(bindingComponent, view, localFieldCount);
        this.recyclerView = recyclerView;
        this.imageFilter = imageFilterView;
    }
}
