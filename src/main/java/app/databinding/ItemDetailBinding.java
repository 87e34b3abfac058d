/*
 * Holds typed references to the nine child views of an item detail layout, plus its
 * ConstraintLayout root. inflate builds the view tree from the layout resource and hands it to
 * bind. bind resolves each child by id in a fixed order and either returns a fully populated
 * binding or throws, naming the first id it could not find. Every field is final and set once in
 * the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  private ItemDetailBinding(@NonNull final ConstraintLayout rootLayout,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText,
      @NonNull final TextView bodyText, @NonNull final View dividerView,
      @NonNull final TextView labelText, @NonNull final ImageView iconView,
      @NonNull final TextView valueText, @NonNull final TextView detailText,
      @NonNull final TextView footerText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.dividerView = dividerView;
    this.labelText = labelText;
    this.iconView = iconView;
    this.valueText = valueText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToParent false, so it returns the new root rather
    // than the parent; the root is then added by hand below. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(ResourceIds.item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw, so inflate never returns a half-filled binding.
    return bind(root);
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    // id is declared outside the block so that the throw after it can still read the last id
    // tried.
    int id;
    missingId: {
      id = ViewIds.item_title_text;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.item_subtitle_text;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.item_body_text;
      final TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // dividerView is typed as plain View, so a view of any class with this id passes the check.
      id = ViewIds.item_divider_view;
      final View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.item_label_text;
      final TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.item_icon_view;
      final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.item_value_text;
      final TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.item_detail_text;
      final TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.item_footer_text;
      final TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. rootView must be a ConstraintLayout, or the
      // cast throws ClassCastException instead of the NullPointerException below.
      return new ItemDetailBinding((ConstraintLayout) rootView, titleText, subtitleText, bodyText,
          dividerView, labelText, iconView, valueText, detailText, footerText);
    }
    // Example: if the body text is absent, the first two lookups pass and id holds
    // ViewIds.item_body_text at the break. The message then names that id's full resource name, in
    // Android's package:id/name form.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
