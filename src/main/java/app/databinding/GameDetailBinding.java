/*
 * Binds a game detail layout whose ConstraintLayout root contains twenty-one required views:
 * nested layouts, image buttons, text fields, a SlotMachineNumberLabel, a LinearProgressIndicator,
 * an ImageView and a Barrier. inflate creates the root and optionally attaches it, then bind
 * resolves every id in a fixed sequence and stores the results in public final fields. The first
 * id that cannot be found ends the sequence with a NullPointerException naming it, so the binding
 * is either complete or not created.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velverel.playbytr.views.SlotMachineNumberLabel;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class GameDetailBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ConstraintLayout headerLayout;

    /**
     * Typed as a plain View, so any widget carrying the divider id passes the check.
     */
    public final View dividerView;

    public final ConstraintLayout balanceLayout;

    public final ImageButton infoButton;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView amountText;

    public final ImageButton closeButton;

    public final TextView statusText;

    public final ImageButton refreshButton;

    public final TextView countText;

    public final ConstraintLayout bottomLayout;

    public final SlotMachineNumberLabel numberLabel;

    public final TextView valueText;

    public final TextView labelText;

    public final TextView footerText;

    public final TextView footerValueText;

    public final ImageView iconView;

    public final LinearProgressIndicator progressBar;

    public final TextView captionText;

    /**
     * Barrier is a ConstraintLayout helper view; it is looked up like any other child and must be
     * present, or bind throws.
     */
    public final Barrier barrier;

    /**
     * Arguments are positional, and ten of them are TextViews and three are ImageButtons. Swapping
     * two of the same type in bind still compiles but silently binds the wrong view, so the call
     * in bind must keep this exact order.
     */
    private GameDetailBinding(
        ConstraintLayout rootView,
        ConstraintLayout headerLayout,
        View dividerView,
        ConstraintLayout balanceLayout,
        ImageButton infoButton,
        TextView titleText,
        TextView subtitleText,
        TextView amountText,
        ImageButton closeButton,
        TextView statusText,
        ImageButton refreshButton,
        TextView countText,
        ConstraintLayout bottomLayout,
        SlotMachineNumberLabel numberLabel,
        TextView valueText,
        TextView labelText,
        TextView footerText,
        TextView footerValueText,
        ImageView iconView,
        LinearProgressIndicator progressBar,
        TextView captionText,
        Barrier barrier
    ) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.dividerView = dividerView;
        this.balanceLayout = balanceLayout;
        this.infoButton = infoButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.closeButton = closeButton;
        this.statusText = statusText;
        this.refreshButton = refreshButton;
        this.countText = countText;
        this.bottomLayout = bottomLayout;
        this.numberLabel = numberLabel;
        this.valueText = valueText;
        this.labelText = labelText;
        this.footerText = footerText;
        this.footerValueText = footerValueText;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.captionText = captionText;
        this.barrier = barrier;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static GameDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attachToRoot false returns the new root with the
        // parent's layout params. Attaching is then done explicitly, so a null parent with
        // attachToParent set to true throws at addView.
        View root = inflater.inflate(ResourceIds.game_detail, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return GameDetailBinding.bind(root);
    }

    public static GameDetailBinding bind(View rootView) {
        int id;
        // All twenty-one lookups run in this order and stop at the first null. The labelled block
        // keeps id equal to the failing lookup's id for the message below.
        missingId: {

            id = ViewIds.header_layout;
            // findChildViewById searches only below the root, so a root that is not a ViewGroup
            // fails on this first lookup.
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ViewIds.balance_layout;
            ConstraintLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
            if (balanceLayout == null) {
                break missingId;
            }

            id = ViewIds.info_button;
            ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
            if (infoButton == null) {
                break missingId;
            }

            // The title and subtitle fields come from the game_title and game_subtitle ids. The
            // field names do not match the id names, so search by id when changing the layout.
            id = ViewIds.game_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.game_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.amount_text;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = ViewIds.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ViewIds.refresh_button;
            ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }

            id = ViewIds.count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = ViewIds.bottom_layout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = ViewIds.number_label;
            SlotMachineNumberLabel numberLabel = ViewBindings.findChildViewById(rootView, id);
            if (numberLabel == null) {
                break missingId;
            }

            id = ViewIds.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.footer_value_text;
            TextView footerValueText = ViewBindings.findChildViewById(rootView, id);
            if (footerValueText == null) {
                break missingId;
            }

            // iconView is filled from the status_icon id.
            id = ViewIds.status_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.progress_bar;
            LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // This is the last lookup, reached only when all twenty earlier lookups found their
            // views.
            id = ViewIds.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            // The root is cast only once every child has been found. A root that is not a
            // ConstraintLayout throws a ClassCastException here, after all lookups have succeeded.
            return new GameDetailBinding(
                (ConstraintLayout) rootView,
                headerLayout,
                dividerView,
                balanceLayout,
                infoButton,
                titleText,
                subtitleText,
                amountText,
                closeButton,
                statusText,
                refreshButton,
                countText,
                bottomLayout,
                numberLabel,
                valueText,
                labelText,
                footerText,
                footerValueText,
                iconView,
                progressBar,
                captionText,
                barrier
            );
        }
        // For example, if both refresh_button and barrier are missing, the message names
        // refresh_button, because it is checked first and the break skips every later lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
