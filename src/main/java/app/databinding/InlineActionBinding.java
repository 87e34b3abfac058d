/*
 * Binds the ConstraintLayout used as the inline action inside PanelListBinding, whose bind passes
 * the inline_action view here. It resolves the ImageButton and TextView by id and uses the root as
 * both rootView and container.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ViewIds;

public final class InlineActionBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageButton button;

    public final TextView textView;

    public final ConstraintLayout container;

    private InlineActionBinding(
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

    public static InlineActionBinding bind(View rootView) {
        int id;
        // The first lookup that returns null breaks out with id still set to that id, so the
        // exception names the first missing view and the later checks are skipped.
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

            // A root of any other type throws a ClassCastException here. When called from
            // PanelListBinding, that exception propagates out of PanelListBinding.bind.
            final var container = (ConstraintLayout) rootView;
            return new InlineActionBinding(container, button, textView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
