/*
 * Binds a details panel whose ConstraintLayout root holds a nested header layout and eight text
 * views: date, time, price, total, tax, fee, discount and a note. bind checks the nine children
 * one after another, each only once the previous one is found. It builds the binding only when all
 * nine exist; otherwise it throws naming the first one missing. Callers must pass a view that is
 * already inflated.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ViewIds;

public final class DetailsBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * A nested ConstraintLayout found by ViewIds.headerLayout. It is a separate child, not the
     * root returned by getRoot().
     */
    public final ConstraintLayout headerLayout;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView priceText;
    public final TextView totalText;
    public final TextView taxText;
    public final TextView feeText;
    public final TextView discountText;
    public final TextView noteText;

    private DetailsBinding(
        ConstraintLayout root,
        ConstraintLayout headerLayout,
        TextView dateText,
        TextView timeText,
        TextView priceText,
        TextView totalText,
        TextView taxText,
        TextView feeText,
        TextView discountText,
        TextView noteText
    ) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.dateText = dateText;
        this.timeText = timeText;
        this.priceText = priceText;
        this.totalText = totalText;
        this.taxText = taxText;
        this.feeText = feeText;
        this.discountText = discountText;
        this.noteText = noteText;
    }

    public static DetailsBinding bind(View view) {
        // Each step reassigns id before its lookup so the exception reports the view that failed.
        // For example, if the first five views exist but taxText does not, the chain stops at the
        // taxText check with id equal to ViewIds.taxText. No later view is searched.
        int id = ViewIds.headerLayout;
        ConstraintLayout headerLayout = ViewBindings.findChildViewById(view, id);
        if (headerLayout != null) {
            id = ViewIds.dateText;
            TextView dateText = ViewBindings.findChildViewById(view, id);
            if (dateText != null) {
                id = ViewIds.timeText;
                TextView timeText = ViewBindings.findChildViewById(view, id);
                if (timeText != null) {
                    id = ViewIds.priceText;
                    TextView priceText = ViewBindings.findChildViewById(view, id);
                    if (priceText != null) {
                        id = ViewIds.totalText;
                        TextView totalText = ViewBindings.findChildViewById(view, id);
                        if (totalText != null) {
                            id = ViewIds.taxText;
                            TextView taxText = ViewBindings.findChildViewById(view, id);
                            if (taxText != null) {
                                id = ViewIds.feeText;
                                TextView feeText = ViewBindings.findChildViewById(view, id);
                                if (feeText != null) {
                                    id = ViewIds.discountText;
                                    TextView discountText = ViewBindings.findChildViewById(view, id);
                                    if (discountText != null) {
                                        id = ViewIds.noteText;
                                        TextView noteText = ViewBindings.findChildViewById(view, id);
                                        if (noteText != null) {
                                            // The root cast only happens here, after all nine
                                            // lookups succeed, so a missing child is reported
                                            // before any ClassCastException for a wrong root type.
                                            return new DetailsBinding(
                                                (ConstraintLayout) view,
                                                headerLayout,
                                                dateText,
                                                timeText,
                                                priceText,
                                                totalText,
                                                taxText,
                                                feeText,
                                                discountText,
                                                noteText
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if id has no resource entry. In that
        // case that exception escapes instead of this one.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
