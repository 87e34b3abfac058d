/*
 * Abstract holder for a carousel layout exposing two image views, a recycler view and its
 * constraint container, with no layout variables. The implementation fills these fields from its
 * bindings array.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CarouselBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ConstraintLayout recyclerContainer;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * imageView comes first and imageView2 second here, while the subclass takes them from slots 2
     * and 1 respectively.
     */
    protected CarouselBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, ImageView imageView2, RecyclerView recyclerView, ConstraintLayout recyclerContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.recyclerView = recyclerView;
        this.recyclerContainer = recyclerContainer;
    }
}
