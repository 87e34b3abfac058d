/*
 * Binds an already inflated row whose ConstraintLayout root holds a CheckBox and a label, exposing
 * the root twice: as getRoot() and as container. Callers pass a view they have already inflated.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ViewIds;

public final class CheckRowBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final CheckBox checkBox;
    public final ConstraintLayout container;
    public final TextView labelText;

    private CheckRowBinding(
        ConstraintLayout root,
        CheckBox checkBox,
        ConstraintLayout container,
        TextView labelText
    ) {
        this.root = root;
        this.checkBox = checkBox;
        this.container = container;
        this.labelText = labelText;
    }

    public static CheckRowBinding bind(View view) {
        int id = ViewIds.rowCheckBox;
        CheckBox checkBox = ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            // The cast runs after the check box is found and before the label lookup. A root that
            // is not a ConstraintLayout therefore throws ClassCastException even when the label is
            // absent.
            ConstraintLayout container = (ConstraintLayout) view;
            id = ViewIds.rowLabel;
            TextView labelText = ViewBindings.findChildViewById(view, id);
            if (labelText != null) {
                return new CheckRowBinding(container, checkBox, container, labelText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
