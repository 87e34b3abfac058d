/*
 * Binds a panel layout with a header, two buttons, a title, an icon, a card, two RecyclerViews, a
 * separator, footer and content layouts, and a nested inline action. bind checks twelve ids on the
 * panel root, then delegates the inline action view to InlineActionBinding.bind, so the whole
 * panel binds fully or bind throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class PanelListBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final Button primaryButton;

    public final ConstraintLayout headerLayout;

    public final Button secondaryButton;

    public final TextView titleText;

    public final ImageView iconView;

    public final MaterialCardView cardView;

    public final RecyclerView listView;

    public final View separatorView;

    public final ConstraintLayout footerLayout;

    public final ConstraintLayout contentLayout;

    public final RecyclerView itemsList;

    /**
     * A nested binding rather than a view; its root is the view found under the inline_action id.
     */
    public final InlineActionBinding inlineBinding;

    private PanelListBinding(
        ConstraintLayout rootView,
        Button primaryButton,
        ConstraintLayout headerLayout,
        Button secondaryButton,
        TextView titleText,
        ImageView iconView,
        MaterialCardView cardView,
        RecyclerView listView,
        View separatorView,
        ConstraintLayout footerLayout,
        ConstraintLayout contentLayout,
        RecyclerView itemsList,
        InlineActionBinding inlineBinding
    ) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.headerLayout = headerLayout;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.iconView = iconView;
        this.cardView = cardView;
        this.listView = listView;
        this.separatorView = separatorView;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.itemsList = itemsList;
        this.inlineBinding = inlineBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * attachToRoot is always false, so the returned view is the new root with the parent's layout
     * params. A null parent with attachToParent set to true throws at addView.
     */
    public static PanelListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.panel_list, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return PanelListBinding.bind(root);
    }

    public static PanelListBinding bind(View rootView) {
        int id;
        // The twelve lookups run in order and the first null breaks out. For example, if both
        // separator and items_list are missing, the message names separator.
        missingId: {

            id = ViewIds.primary_button;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.panel_header;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.secondary_button;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.panel_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // icon_view and card_view are also resolved by CardPairBinding. Each bind searches
            // only below its own root, so the shared id names do not interfere.
            id = ViewIds.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.card_view;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = ViewIds.list_view;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = ViewIds.separator;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = ViewIds.footer_layout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // Unlike CardPairBinding, contentLayout here is a child found under panel_content, not
            // the root itself.
            id = ViewIds.panel_content;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.items_list;
            RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }

            id = ViewIds.inline_action;
            // Looked up as a plain View, so only its presence is checked here; its typed children
            // are checked later by InlineActionBinding.bind.
            final View inlineBinding = ViewBindings.findChildViewById(rootView, id);
            if (inlineBinding == null) {
                break missingId;
            }

            // Arguments are evaluated left to right, so the root cast runs first and
            // InlineActionBinding.bind runs last. A missing action_button or action_text inside
            // the inline view then throws from the nested bind and names that inner id, not an id
            // from this method.
            return new PanelListBinding(
                (ConstraintLayout) rootView,
                primaryButton,
                headerLayout,
                secondaryButton,
                titleText,
                iconView,
                cardView,
                listView,
                separatorView,
                footerLayout,
                contentLayout,
                itemsList,
                InlineActionBinding.bind(inlineBinding)
            );
        }
        // Reached only through a break. The message names the outer id being looked up at that
        // moment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
