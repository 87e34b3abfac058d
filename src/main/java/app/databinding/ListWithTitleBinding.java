/*
 * Inflates or binds a ConstraintLayout-rooted layout containing a title TextView and a
 * RecyclerView. Both inflate overloads pass the new root to bind, which resolves the two children
 * by the ids listTitle and listRecycler and throws a NullPointerException naming the first one
 * missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class ListWithTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id listRecycler.
   */
  @NonNull
  public final RecyclerView mRecycler;

  @NonNull
  public final TextView txtTitle;

  private ListWithTitleBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView mRecycler,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.mRecycler = mRecycler;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the inflater returns the layout root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(ResourceIds.listWithTitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title is checked first, so if both views are missing the listTitle id is reported.
      id = ViewIds.listTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = ViewIds.listRecycler;
      RecyclerView mRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mRecycler == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after both children are found; a different root
      // type throws ClassCastException here.
      return new ListWithTitleBinding((ConstraintLayout) rootView, mRecycler, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
