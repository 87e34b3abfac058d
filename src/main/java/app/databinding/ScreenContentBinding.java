/*
 * Maps a large screen layout onto 39 typed references plus its ConstraintLayout root. bind walks
 * the children in a fixed order, from the header area through the content and action buttons to
 * the summary and bottom areas. It stops at the first id that cannot be found and throws with that
 * id's resource name. The constructor runs only when every lookup succeeds, so a returned binding
 * has every field non-null. The binding only stores references and sets no listeners or text
 * itself.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import app.resources2.ViewIds;

public final class ScreenContentBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed as summaryLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Found by id, like every public field except summaryLayout.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * Looked up second, right after headerLayout, so a missing headerLayout is reported first even
   * if this card is also absent.
   */
  @NonNull
  public final CardView headerCard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView footerTitle;

  @NonNull
  public final TextView footerSubtitle;

  @NonNull
  public final ImageView leadIcon;

  @NonNull
  public final ImageView trailIcon;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final MaterialDivider divider;

  /**
   * The binding only references this container and adds no fragment to it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * A ConstraintLayout found by id and distinct from the root; summaryLayout, not this field, is
   * the alias of the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final TextView contentBody;

  /**
   * Looked up before primaryButton, so when both are absent the message names this row's id.
   */
  @NonNull
  public final LinearLayout actionRow;

  /**
   * Typed as plain Button, unlike the MaterialButton fields that follow, so any Button subclass
   * with this id is accepted.
   */
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final LinearLayout secondaryRow;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * Typed as View, so any view with this id satisfies the lookup.
   */
  @NonNull
  public final View spacerView;

  @NonNull
  public final TextView secondaryLabel;

  @NonNull
  public final MaterialButton tertiaryButton;

  @NonNull
  public final TextView tertiaryLabel;

  @NonNull
  public final MaterialButton quaternaryButton;

  @NonNull
  public final TextView quaternaryLabel;

  @NonNull
  public final MaterialButton quinaryButton;

  @NonNull
  public final TextView quinaryLabel;

  @NonNull
  public final MaterialButton senaryButton;

  @NonNull
  public final TextView senaryLabel;

  /**
   * Found by id, unlike summaryLayout, which is the root itself.
   */
  @NonNull
  public final CardView summaryCard;

  @NonNull
  public final TextView summaryText;

  /**
   * Not a child lookup: bind assigns the root here, so this is the same ConstraintLayout that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final MaterialButton summaryButton;

  @NonNull
  public final TextView footnoteText;

  @NonNull
  public final TextView legalText;

  /**
   * Second-to-last lookup; only bottomIcon is checked after it.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView bottomIcon;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded. Arguments are
   * stored as given, in the same order as the fields.
   */
  private ScreenContentBinding(@NonNull final ConstraintLayout rootLayout,
      @NonNull final ConstraintLayout headerLayout, @NonNull final CardView headerCard,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText,
      @NonNull final TextView bodyText, @NonNull final TextView captionText,
      @NonNull final ConstraintLayout footerLayout, @NonNull final TextView footerTitle,
      @NonNull final TextView footerSubtitle, @NonNull final ImageView leadIcon,
      @NonNull final ImageView trailIcon, @NonNull final TextView badgeText,
      @NonNull final MaterialDivider divider,
      @NonNull final FragmentContainerView fragmentContainer,
      @NonNull final ConstraintLayout contentLayout, @NonNull final TextView contentTitle,
      @NonNull final TextView contentBody, @NonNull final LinearLayout actionRow,
      @NonNull final Button primaryButton, @NonNull final LinearLayout secondaryRow,
      @NonNull final MaterialButton secondaryButton, @NonNull final View spacerView,
      @NonNull final TextView secondaryLabel, @NonNull final MaterialButton tertiaryButton,
      @NonNull final TextView tertiaryLabel, @NonNull final MaterialButton quaternaryButton,
      @NonNull final TextView quaternaryLabel, @NonNull final MaterialButton quinaryButton,
      @NonNull final TextView quinaryLabel, @NonNull final MaterialButton senaryButton,
      @NonNull final TextView senaryLabel, @NonNull final CardView summaryCard,
      @NonNull final TextView summaryText, @NonNull final ConstraintLayout summaryLayout,
      @NonNull final MaterialButton summaryButton, @NonNull final TextView footnoteText,
      @NonNull final TextView legalText, @NonNull final ConstraintLayout bottomLayout,
      @NonNull final ImageView bottomIcon) {
    // Every field is final and assigned once here, so the binding never points at a different view
    // later, even if the hierarchy changes.
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.headerCard = headerCard;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.footerLayout = footerLayout;
    this.footerTitle = footerTitle;
    this.footerSubtitle = footerSubtitle;
    this.leadIcon = leadIcon;
    this.trailIcon = trailIcon;
    this.badgeText = badgeText;
    this.divider = divider;
    this.fragmentContainer = fragmentContainer;
    this.contentLayout = contentLayout;
    this.contentTitle = contentTitle;
    this.contentBody = contentBody;
    this.actionRow = actionRow;
    this.primaryButton = primaryButton;
    this.secondaryRow = secondaryRow;
    this.secondaryButton = secondaryButton;
    this.spacerView = spacerView;
    this.secondaryLabel = secondaryLabel;
    this.tertiaryButton = tertiaryButton;
    this.tertiaryLabel = tertiaryLabel;
    this.quaternaryButton = quaternaryButton;
    this.quaternaryLabel = quaternaryLabel;
    this.quinaryButton = quinaryButton;
    this.quinaryLabel = quinaryLabel;
    this.senaryButton = senaryButton;
    this.senaryLabel = senaryLabel;
    this.summaryCard = summaryCard;
    this.summaryText = summaryText;
    this.summaryLayout = summaryLayout;
    this.summaryButton = summaryButton;
    this.footnoteText = footnoteText;
    this.legalText = legalText;
    this.bottomLayout = bottomLayout;
    this.bottomIcon = bottomIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the rootView that was passed to bind, never one of the looked-up children.
    return rootLayout;
  }

  @NonNull
  public static ScreenContentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. It is declared before the labeled block so the code after the
    // block can still read it.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first null ends the search, so when several views
      // are absent only the earliest is reported.
      id = ViewIds.screen_header_layout;
      // findChildViewById searches below rootView for this id and returns null when nothing
      // matches, which sends control to the throw.
      final ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.screen_header_card;
      final CardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = ViewIds.screen_title_text;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.screen_subtitle_text;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.screen_body_text;
      final TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ViewIds.screen_caption_text;
      final TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.screen_footer_layout;
      final ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.screen_footer_title;
      final TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      id = ViewIds.screen_footer_subtitle;
      final TextView footerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (footerSubtitle == null) {
        break missingId;
      }

      // leadIcon and trailIcon are both ImageView, so swapping their ids here would still compile
      // and would bind without any error.
      id = ViewIds.screen_lead_icon;
      final ImageView leadIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadIcon == null) {
        break missingId;
      }

      id = ViewIds.screen_trail_icon;
      final ImageView trailIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailIcon == null) {
        break missingId;
      }

      id = ViewIds.screen_badge_text;
      final TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ViewIds.screen_divider;
      // A view with this id but of another type makes the assignment throw ClassCastException
      // instead of taking the null path.
      final MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.screen_fragment_container;
      final FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.screen_content_layout;
      final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.screen_content_title;
      final TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = ViewIds.screen_content_body;
      final TextView contentBody = ViewBindings.findChildViewById(rootView, id);
      if (contentBody == null) {
        break missingId;
      }

      id = ViewIds.screen_action_row;
      final LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = ViewIds.screen_primary_button;
      final Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.screen_secondary_row;
      final LinearLayout secondaryRow = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRow == null) {
        break missingId;
      }

      id = ViewIds.screen_secondary_button;
      final MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // spacerView sits between secondaryButton and secondaryLabel in the lookup order, so the
      // secondary pair is not adjacent like the later button and label pairs.
      id = ViewIds.screen_spacer_view;
      final View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = ViewIds.screen_secondary_label;
      final TextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      // From tertiary through senary, each button is looked up just before its label, so a missing
      // label means its button was already found.
      id = ViewIds.screen_tertiary_button;
      final MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = ViewIds.screen_tertiary_label;
      final TextView tertiaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryLabel == null) {
        break missingId;
      }

      id = ViewIds.screen_quaternary_button;
      final MaterialButton quaternaryButton = ViewBindings.findChildViewById(rootView, id);
      if (quaternaryButton == null) {
        break missingId;
      }

      id = ViewIds.screen_quaternary_label;
      final TextView quaternaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (quaternaryLabel == null) {
        break missingId;
      }

      id = ViewIds.screen_quinary_button;
      final MaterialButton quinaryButton = ViewBindings.findChildViewById(rootView, id);
      if (quinaryButton == null) {
        break missingId;
      }

      id = ViewIds.screen_quinary_label;
      final TextView quinaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (quinaryLabel == null) {
        break missingId;
      }

      id = ViewIds.screen_senary_button;
      final MaterialButton senaryButton = ViewBindings.findChildViewById(rootView, id);
      if (senaryButton == null) {
        break missingId;
      }

      id = ViewIds.screen_senary_label;
      final TextView senaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (senaryLabel == null) {
        break missingId;
      }

      id = ViewIds.screen_summary_card;
      final CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = ViewIds.screen_summary_text;
      final TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // No lookup and no null check: rootView is cast and reused, so this step can't take the
      // missing-id path, but it throws ClassCastException if rootView isn't a ConstraintLayout.
      final ConstraintLayout summaryLayout = (ConstraintLayout) rootView;

      // Lookups resume after the root assignment; id still holds the summary text id until this
      // line updates it.
      id = ViewIds.screen_summary_button;
      final MaterialButton summaryButton = ViewBindings.findChildViewById(rootView, id);
      if (summaryButton == null) {
        break missingId;
      }

      // footnoteText and legalText are both TextView; only the ids keep them apart.
      id = ViewIds.screen_footnote_text;
      final TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = ViewIds.screen_legal_text;
      final TextView legalText = ViewBindings.findChildViewById(rootView, id);
      if (legalText == null) {
        break missingId;
      }

      id = ViewIds.screen_bottom_layout;
      final ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Last lookup; after it every local is non-null and the constructor can run.
      id = ViewIds.screen_bottom_icon;
      final ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      // Casts rootView again for the root field, the same object already held as summaryLayout.
      // The argument order must match the constructor's parameter order, since many neighbouring
      // parameters share a type and a swap would still compile.
      return new ScreenContentBinding((ConstraintLayout) rootView, headerLayout, headerCard,
          titleText, subtitleText, bodyText, captionText, footerLayout, footerTitle, footerSubtitle,
          leadIcon, trailIcon, badgeText, divider, fragmentContainer, contentLayout, contentTitle,
          contentBody, actionRow, primaryButton, secondaryRow, secondaryButton, spacerView,
          secondaryLabel, tertiaryButton, tertiaryLabel, quaternaryButton, quaternaryLabel,
          quinaryButton, quinaryLabel, senaryButton, senaryLabel, summaryCard, summaryText,
          summaryLayout, summaryButton, footnoteText, legalText, bottomLayout, bottomIcon);
    }
    // Example: if every view through the divider exists but the fragment container does not, id
    // equals ViewIds.screen_fragment_container here, and the message ends with that id's resource
    // name.
    final String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, so bind never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
