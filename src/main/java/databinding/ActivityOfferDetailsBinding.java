/*
 * Inflates the offer details screen and finds every view it exposes once, in the constructor, so
 * callers read fields instead of searching the tree. The header controls, the scrolling body and
 * its grouped sections are all found from the same root. Several sections come as a container
 * field plus the views inside it. A caller can hide a whole section through its container and set
 * content on the inner views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velverel.playbytr.R;

/**
 * Binding for activity_offer_details: the header's back, favourite and trash buttons over the
 * scrolling details (image, texts, the Salesforce incentives, calendar and property buttons, the main
 * button, how to redeem, terms).
 */
public final class ActivityOfferDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View offerDetailBack;

    /**
     * The favourite control's outer layout; the icon inside it is the separate offerDetailFavorite
     * field.
     */
    @NonNull
    public final View offerDetailFavoriteLayout;

    @NonNull
    public final ImageView offerDetailFavorite;

    @NonNull
    public final View offerDetailTrashLayout;

    /**
     * Holds the whole details body, so the scroll position is read or set through this view.
     */
    @NonNull
    public final NestedScrollView offerDetailScrollView;

    @NonNull
    public final ImageView offerDetailImage;

    @NonNull
    public final TextView offerDetailTitle;

    @NonNull
    public final TextView offerDetailExtendedTitle;

    @NonNull
    public final TextView offerDetailValidDates;

    @NonNull
    public final TextView offerDetailRedeem;

    @NonNull
    public final TextView offerDetailProperty;

    @NonNull
    public final TextView offerDetailOfferCode;

    /**
     * Container for the views of offers that are not Salesforce offers; sfOfferViewsGroup below is
     * its Salesforce counterpart. The binding finds both and leaves their visibility as the layout
     * sets it.
     */
    @NonNull
    public final View nonSfOfferViewsGroup;

    @NonNull
    public final View sfOfferViewsGroup;

    /**
     * List of the Salesforce incentives; this binding sets no adapter on it.
     */
    @NonNull
    public final RecyclerView sfIncentivesRecyclerView;

    /**
     * The two side-by-side buttons; which one is the calendar button and which the property button
     * is fixed by the layout, not here.
     */
    @NonNull
    public final View leftButton;

    @NonNull
    public final View rightButton;

    /**
     * Container of the main call to action; offerDetailMainCta below is the button inside it.
     */
    @NonNull
    public final View offerDetailMainCtaViewsGroup;

    @NonNull
    public final Button offerDetailMainCta;

    /**
     * Container of the how-to-redeem section, whose text view is offerDetailDescriptionBody.
     */
    @NonNull
    public final View howToRedeemViewsGroup;

    @NonNull
    public final TextView offerDetailDescriptionBody;

    /**
     * Container of the terms section; its divider, title and body follow.
     */
    @NonNull
    public final View termsAndConditionsViewsGroup;

    @NonNull
    public final View offerDetailTermsDivider;

    @NonNull
    public final TextView offerDetailTermsTitle;

    @NonNull
    public final TextView offerDetailTermsBody;

    private ActivityOfferDetailsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.offerDetailBack = rootView.findViewById(R.id.offerDetailBack);
        this.offerDetailFavoriteLayout = rootView.findViewById(R.id.offerDetailFavoriteLayout);
        this.offerDetailFavorite = rootView.findViewById(R.id.offerDetailFavorite);
        this.offerDetailTrashLayout = rootView.findViewById(R.id.offerDetailTrashLayout);
        this.offerDetailScrollView = rootView.findViewById(R.id.offerDetailScrollView);
        this.offerDetailImage = rootView.findViewById(R.id.offerDetailImage);
        this.offerDetailTitle = rootView.findViewById(R.id.offerDetailTitle);
        this.offerDetailExtendedTitle = rootView.findViewById(R.id.offerDetailExtendedTitle);
        this.offerDetailValidDates = rootView.findViewById(R.id.offerDetailValidDates);
        this.offerDetailRedeem = rootView.findViewById(R.id.offerDetailRedeem);
        this.offerDetailProperty = rootView.findViewById(R.id.offerDetailProperty);
        this.offerDetailOfferCode = rootView.findViewById(R.id.offerDetailOfferCode);
        this.nonSfOfferViewsGroup = rootView.findViewById(R.id.nonSfOfferViewsGroup);
        this.sfOfferViewsGroup = rootView.findViewById(R.id.sfOfferViewsGroup);
        this.sfIncentivesRecyclerView = rootView.findViewById(R.id.sfIncentivesRecyclerView);
        this.leftButton = rootView.findViewById(R.id.leftButton);
        this.rightButton = rootView.findViewById(R.id.rightButton);
        this.offerDetailMainCtaViewsGroup = rootView.findViewById(R.id.offerDetailMainCtaViewsGroup);
        this.offerDetailMainCta = rootView.findViewById(R.id.offerDetailMainCta);
        this.howToRedeemViewsGroup = rootView.findViewById(R.id.howToRedeemViewsGroup);
        this.offerDetailDescriptionBody = rootView.findViewById(R.id.offerDetailDescriptionBody);
        this.termsAndConditionsViewsGroup = rootView.findViewById(R.id.termsAndConditionsViewsGroup);
        this.offerDetailTermsDivider = rootView.findViewById(R.id.offerDetailTermsDivider);
        this.offerDetailTermsTitle = rootView.findViewById(R.id.offerDetailTermsTitle);
        this.offerDetailTermsBody = rootView.findViewById(R.id.offerDetailTermsBody);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOfferDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast requires the layout's root to be a LinearLayout. No parent is given, so nothing
        // is attached.
        return new ActivityOfferDetailsBinding((LinearLayout) inflater.inflate(R.layout.activity_offer_details, null, false));
    }
}
