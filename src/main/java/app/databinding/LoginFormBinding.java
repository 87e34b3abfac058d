/*
 * View binding for a ConstraintLayout-rooted sign-in form with a header, a close icon, a logo, a
 * subtitle, email and password fields with their layouts, an error line, submit, cancel and guest
 * buttons, and an included footer layout. bind resolves thirteen children by id in a fixed order,
 * binds the included footer through its own binding class and reuses the root as formRoot. Any
 * missing view stops bind with an exception that names that view's id. inflate only builds the
 * tree and forwards it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginFormBinding implements ViewBinding {
  /**
   * Same object as formRoot, because bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView subtitleText;

  /**
   * Looked up by its own id, separately from emailLayout; if either is missing, the bind fails.
   */
  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView errorText;

  /**
   * A nested binding rather than a view: InlineActionBinding.bind resolves its children on the
   * included root, not this class.
   */
  @NonNull
  public final InlineActionBinding footerBinding;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ConstraintLayout formRoot;

  /** Signs in with the stored fingerprint credentials. */
  @NonNull
  public final Button guestButton;

  private LoginFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerText,
      @NonNull ImageView closeIcon, @NonNull Button submitButton, @NonNull ImageView logoImage,
      @NonNull TextView subtitleText, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText passwordInput,
      @NonNull TextInputLayout passwordLayout, @NonNull TextView errorText,
      @NonNull InlineActionBinding footerBinding, @NonNull Button cancelButton,
      @NonNull ConstraintLayout formRoot, @NonNull Button guestButton) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.closeIcon = closeIcon;
    this.submitButton = submitButton;
    this.logoImage = logoImage;
    this.subtitleText = subtitleText;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.errorText = errorText;
    this.footerBinding = footerBinding;
    this.cancelButton = cancelButton;
    this.formRoot = formRoot;
    this.guestButton = guestButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the form is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the form's own root, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(ResourceIds.loginForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so at the exit below it names the first view that
    // was absent, for example emailLayout when everything before it was found.
    int id;
    missingId: {
      id = ViewIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ViewIds.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = ViewIds.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.inlineAction;
      // Only checks that the included root exists here; any exception thrown by
      // InlineActionBinding.bind propagates unchanged instead of becoming this method's message.
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      InlineActionBinding footerBinding = InlineActionBinding.bind(footerView);

      id = ViewIds.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Not a lookup: the root itself serves as formRoot, so a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      ConstraintLayout formRoot = (ConstraintLayout) rootView;

      id = ViewIds.guestButton;
      // The last check, and it runs after the root cast, so a wrong root type is reported before a
      // missing guest button.
      Button guestButton = ViewBindings.findChildViewById(rootView, id);
      if (guestButton == null) {
        break missingId;
      }

      return new LoginFormBinding((ConstraintLayout) rootView, headerText, closeIcon, submitButton,
          logoImage, subtitleText, emailInput, emailLayout, passwordInput, passwordLayout,
          errorText, footerBinding, cancelButton, formRoot, guestButton);
    }
    // Reached only through a break; the successful path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
