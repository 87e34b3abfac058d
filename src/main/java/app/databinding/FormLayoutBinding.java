/*
 * Holds the views of the form_layout resource, found by id under a ConstraintLayout root. inflate
 * always inflates without attaching, adds the root to the parent itself when asked, and then calls
 * bind. bind looks up each required view in a fixed order inside a labelled block. The first
 * lookup that finds nothing breaks out with id still holding that view's id, and the id is turned
 * into a resource name for the NullPointerException. The view found for signInTap is kept as its
 * own InlineActionBinding rather than as a plain view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class FormLayoutBinding implements ViewBinding {
  /**
   * This is the inflated root returned by getRoot; formLayout is a separate view looked up by id
   * beneath it.
   */
  private final ConstraintLayout rootView;

  public final TextView actionText;

  public final TextView emailText;

  public final ConstraintLayout formLayout;

  public final TextView footerText;

  public final ImageView logoImage;

  public final TextView passwordText;

  public final InlineActionBinding signInTap;

  public final Button submitButton;

  public final TextView titleText;

  private FormLayoutBinding(ConstraintLayout rootView, ConstraintLayout formLayout,
      TextView actionText, ImageView logoImage, TextView emailText,
      TextView passwordText, InlineActionBinding signInTap,
      TextView titleText, Button submitButton, TextView footerText) {
    this.rootView = rootView;
    this.formLayout = formLayout;
    this.actionText = actionText;
    this.logoImage = logoImage;
    this.emailText = emailText;
    this.passwordText = passwordText;
    this.signInTap = signInTap;
    this.titleText = titleText;
    this.submitButton = submitButton;
    this.footerText = footerText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FormLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here leaves the attaching to the addView below; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(ResourceIds.form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormLayoutBinding bind(View rootView) {
    int id;
    // Each failed lookup leaves this block with id set to the view being sought; for example, if
    // titleText is absent, id equals ViewIds.titleText and the message names that resource.
    missingId: {
      id = ViewIds.formLayout;
      ConstraintLayout formLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = ViewIds.actionText;
      TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ViewIds.logoImage;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIds.emailText;
      TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = ViewIds.passwordText;
      TextView passwordText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = ViewIds.signInTap;
      View signInTap = ViewBindings.findChildViewById(rootView, id);
      if (signInTap == null) {
        break missingId;
      }
      // The found view is passed to InlineActionBinding.bind, and that result is stored instead of
      // the raw view.
      InlineActionBinding binding_signInTap = InlineActionBinding.bind(signInTap);

      id = ViewIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new FormLayoutBinding((ConstraintLayout) rootView, formLayout, actionText, logoImage,
          emailText, passwordText, binding_signInTap, titleText, submitButton, footerText);
    }
    // Reached only through a break, so id holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
