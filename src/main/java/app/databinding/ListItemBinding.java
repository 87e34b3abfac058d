/*
 * Binds a list row with start and end icons and a text label under a ConstraintLayout root. bind
 * looks up the three children in that order and returns a binding only when all of them are
 * present; otherwise it throws naming the first absent one.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ViewIds;

public final class ListItemBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageView iconStart;
    public final ImageView iconEnd;
    public final TextView labelText;

    private ListItemBinding(
        ConstraintLayout root,
        ImageView iconStart,
        ImageView iconEnd,
        TextView labelText
    ) {
        this.root = root;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.labelText = labelText;
    }

    public static ListItemBinding bind(View view) {
        int id = ViewIds.iconStart;
        ImageView iconStart = ViewBindings.findChildViewById(view, id);
        if (iconStart != null) {
            id = ViewIds.iconEnd;
            ImageView iconEnd = ViewBindings.findChildViewById(view, id);
            if (iconEnd != null) {
                // The label is found by ViewIds.itemLabel. If both icons exist but the label does
                // not, id holds this value when the throw below runs.
                id = ViewIds.itemLabel;
                TextView labelText = ViewBindings.findChildViewById(view, id);
                if (labelText != null) {
                    // The root is cast only after all three lookups succeed, so a missing child is
                    // reported before any cast failure.
                    return new ListItemBinding((ConstraintLayout) view, iconStart, iconEnd, labelText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
