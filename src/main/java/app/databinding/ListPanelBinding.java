/*
 * View binding for a FrameLayout-rooted panel with an icon, a title, a Lottie animation, an
 * empty-state container and its message, a RecyclerView and a CardView. bind looks up each
 * required child in a fixed order and either builds the binding or throws with the name of the
 * first lookup that failed. inflate and its one-argument overload only feed a freshly inflated
 * root to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListPanelBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object also backs contentFrame.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView titleText;

  /**
   * Not a child lookup: bind assigns the root itself here, so contentFrame and getRoot() are the
   * same view.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout emptyContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CardView cardView;

  private ListPanelBinding(@NonNull FrameLayout rootLayout, @NonNull AppCompatImageView iconView,
      @NonNull TextView titleText, @NonNull FrameLayout contentFrame,
      @NonNull LottieAnimationView animationView, @NonNull ConstraintLayout emptyContainer,
      @NonNull TextView messageText, @NonNull RecyclerView recyclerView,
      @NonNull CardView cardView) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.titleText = titleText;
    this.contentFrame = contentFrame;
    this.animationView = animationView;
    this.emptyContainer = emptyContainer;
    this.messageText = messageText;
    this.recyclerView = recyclerView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false means the panel is neither attached nor given parent layout params;
    // attaching is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.listPanel, parent, false);
    if (attachToParent) {
      // Attachment happens only after inflating with attachToRoot false, so a true flag with a
      // null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPanelBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it still holds the id that failed;
    // for example, if iconView and titleText are found but animationView is not, the message
    // reports animationView's resource name.
    int id;
    missingId: {
      id = ViewIds.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, before the remaining
      // lookups run.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = ViewIds.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ViewIds.emptyContainer;
      ConstraintLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      return new ListPanelBinding((FrameLayout) rootView, iconView, titleText, contentFrame,
          animationView, emptyContainer, messageText, recyclerView, cardView);
    }
    // getResourceName gives the qualified package:type/entry form, so the message identifies the
    // exact id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
