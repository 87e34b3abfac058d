/*
 * Abstract data-binding base that keeps six views of one layout as public final fields: two
 * ConstraintLayouts, two TextViews and two ImageViews. Subclasses pass them in once at
 * construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutBindingBase extends ViewDataBinding {
    public final ConstraintLayout root;
    public final TextView subtitleView;
    public final ConstraintLayout contentLayout;
    public final TextView titleView;
    public final ImageView icon;
    public final ImageView badge;

    /**
     * The View root goes to ViewDataBinding, while root1 becomes the public root field. The
     * parameter order differs from the field order, so callers must follow the parameter list.
     */
    protected LayoutBindingBase(Object componentRef, View root, int localFieldCount, ConstraintLayout root1, ImageView icon, TextView titleView, TextView subtitleView, ConstraintLayout contentLayout, ImageView badge) {
        super(componentRef, root, localFieldCount);
        this.root = root1;
        this.subtitleView = subtitleView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.icon = icon;
        this.badge = badge;
    }
}
