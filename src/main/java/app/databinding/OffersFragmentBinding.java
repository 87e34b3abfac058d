/*
 * Declares the views and the view-model slot of an offers screen's data binding. A concrete
 * subclass passes every view through the constructor after mapping the layout. The views cover a
 * swipe-to-refresh list, header texts, a terms checkbox, an action button, and loading and empty
 * Groups with a Lottie animation. Unlike the reservation and landscape bases, it declares no
 * abstract setter for viewModel, so only subclasses or same-package code write that protected
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.velverel.playbytr.offers.viewmodels.OffersViewModel;

public abstract class OffersFragmentBinding extends ViewDataBinding {

    /**
     * List of offers.
     */
    public final RecyclerView offersList;

    public final Button actionButton;

    /**
     * A ConstraintLayout Group, so changing its visibility applies to every view it references at
     * once.
     */
    public final Group emptyGroup;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView footerText;

    public final CheckBox termsCheckBox;

    public final ConstraintLayout headerLayout;

    /**
     * A Group for the loading state. The Lottie animation is held separately in loadingAnimation.
     */
    public final Group loadingGroup;

    public final View divider;

    /**
     * Lottie loading animation.
     */
    public final LottieAnimationView loadingAnimation;

    public final ConstraintLayout contentLayout;

    /**
     * Layout guideline.
     */
    public final Guideline guideline;

    /**
     * Refresh layout.
     */
    public final SwipeRefreshLayout refreshLayout;

    /**
     * The view model.
     */
    protected OffersViewModel viewModel;

    /**
     * The three leading arguments go straight to ViewDataBinding, and the rest are stored
     * one-to-one. Views of the same type can be swapped by a subclass without a compile error.
     */
    protected OffersFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView offersList
            , Button actionButton
            , Group emptyGroup
            , TextView titleText
            , TextView subtitleText
            , TextView footerText
            , CheckBox termsCheckbox
            , ConstraintLayout headerLayout
            , Group loadingGroup
            , View divider
            , LottieAnimationView animationView
            , ConstraintLayout contentLayout
            , Guideline guideline
            , SwipeRefreshLayout refreshLayout) {

        super(_bindingComponent
                , _root
                , _localFieldCount);

        this.offersList = offersList;
        this.actionButton = actionButton;
        this.emptyGroup = emptyGroup;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        // The parameter is spelled termsCheckbox, but it is stored in termsCheckBox.
        this.termsCheckBox = termsCheckbox;
        this.headerLayout = headerLayout;
        this.loadingGroup = loadingGroup;
        this.divider = divider;
        // The animationView parameter is stored in loadingAnimation.
        this.loadingAnimation = animationView;
        this.contentLayout = contentLayout;
        this.guideline = guideline;
        this.refreshLayout = refreshLayout;
    }
}
