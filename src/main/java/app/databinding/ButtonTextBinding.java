/*
 * Wraps an already inflated ConstraintLayout that holds an ImageButton and a TextView, looking
 * each up by id once so callers get typed fields. There is no inflate method, so callers inflate
 * the layout themselves and pass its root to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ViewIds;

public final class ButtonTextBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageButton button;

    public final TextView textView;

    public final ConstraintLayout container;

    private ButtonTextBinding(
        ConstraintLayout rootView,
        ImageButton button,
        TextView textView,
        ConstraintLayout container
    ) {
        this.rootView = rootView;
        this.button = button;
        this.textView = textView;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ButtonTextBinding bind(View rootView) {
        int id;
        // Any failed lookup breaks to the error path while id still holds the id that failed, so
        // the exception names the first missing view in lookup order.
        missingId: {

            id = ViewIds.action_button;
            ImageButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.action_text;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root serves as both rootView and container. A root that is not a
            // ConstraintLayout fails here with a ClassCastException instead of the missing-view
            // message.
            final var container = (ConstraintLayout) rootView;
            return new ButtonTextBinding(container, button, textView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
