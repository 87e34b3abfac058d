/*
 * Binds a check-box row layout whose ConstraintLayout root holds a CheckBox and its label. inflate
 * creates the tree from ResourceIds.checkItem, and bind resolves both children or throws naming
 * the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class CheckItemBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final CheckBox checkBox;
    public final TextView labelText;

    private CheckItemBinding(
        ConstraintLayout root,
        CheckBox checkBox,
        TextView labelText
    ) {
        this.root = root;
        this.checkBox = checkBox;
        this.labelText = labelText;
    }

    public static CheckItemBinding bind(View view) {
        // The check box is looked up before the label, so if both are missing the exception names
        // ViewIds.checkBox.
        int id = ViewIds.checkBox;
        CheckBox checkBox = ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = ViewIds.checkLabel;
            TextView labelText = ViewBindings.findChildViewById(view, id);
            if (labelText != null) {
                return new CheckItemBinding((ConstraintLayout) view, checkBox, labelText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CheckItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached. When attachToParent is true, parent must be non-null,
        // since the view is then added with addView.
        View root = inflater.inflate(ResourceIds.checkItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
