/*
 * Holds a ConstraintLayout root that contains an icon bar with five image views and a
 * RecyclerView, all found by id. bind checks seven ids in order and stops at the first one
 * missing, so the exception names that view. The root is never looked up by id: the same cast
 * object is stored as both rootView and rootConstraint, so getRoot() and rootConstraint return one
 * view.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ViewIds;

public final class IconStripBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView fifthIcon;

  public final AppCompatImageView firstIcon;

  public final AppCompatImageView fourthIcon;

  public final LinearLayoutCompat iconBar;

  public final RecyclerView itemList;

  /**
   * This is the same object as rootView, because bind passes the cast root twice.
   */
  public final ConstraintLayout rootConstraint;

  public final AppCompatImageView secondIcon;

  public final AppCompatImageView thirdIcon;

  private IconStripBinding(ConstraintLayout rootView, LinearLayoutCompat iconBar,
      AppCompatImageView firstIcon, AppCompatImageView secondIcon,
      AppCompatImageView thirdIcon, AppCompatImageView fourthIcon,
      AppCompatImageView fifthIcon, RecyclerView itemList,
      ConstraintLayout rootConstraint) {
    this.rootView = rootView;
    this.iconBar = iconBar;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.itemList = itemList;
    this.rootConstraint = rootConstraint;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds an existing view only; this class offers no inflate method, so the caller must inflate
   * the layout first.
   */
  public static IconStripBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.iconBar;
      LinearLayoutCompat iconBar = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (iconBar == null) {
        break missingId;
      }

      id = ViewIds.firstIcon;
      AppCompatImageView firstIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ViewIds.secondIcon;
      AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ViewIds.thirdIcon;
      AppCompatImageView thirdIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = ViewIds.fourthIcon;
      AppCompatImageView fourthIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = ViewIds.fifthIcon;
      AppCompatImageView fifthIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = ViewIds.itemList;
      RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The cast runs after all seven lookups succeed, so a root that is not a ConstraintLayout
      // fails with ClassCastException only when every child exists.
      ConstraintLayout rootConstraint = (ConstraintLayout) rootView;

      // rootConstraint is passed both as the root and as the field of that name.
      return new IconStripBinding(rootConstraint, iconBar, firstIcon, secondIcon,
          thirdIcon, fourthIcon, fifthIcon, itemList, rootConstraint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
