/*
 * Abstract holder for a detail card layout: a CardView wrapping header, body and footer constraint
 * layouts, seven text views, three icons and a divider. It declares no layout variables, so it
 * only gives typed access to views. The constructor's parameter order is the contract the
 * implementation follows when it casts entries of its bindings array.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;

public abstract class DetailCardBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout rootPanel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView chevronIcon;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final ImageView leadingIcon;

    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final MaterialDivider divider;

    public final ConstraintLayout headerLayout;
    @NonNull
    public final TextView pointsText;

    @NonNull
    public final ImageView trailingIcon;

    /**
     * Parameters are positional and many share a type, so swapping two TextView or
     * ConstraintLayout arguments would still compile but bind the wrong views; each value is
     * stored in the field of the same name.
     */
    protected DetailCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout headerLayout, ConstraintLayout bodyLayout, TextView titleText, TextView subtitleText, ImageView leadingIcon, CardView cardView, ImageView trailingIcon, ConstraintLayout footerLayout, TextView priceText, TextView dateText, MaterialDivider divider, TextView pointsText, TextView statusText, ImageView chevronIcon, TextView actionText, ConstraintLayout rootPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leadingIcon = leadingIcon;
        this.cardView = cardView;
        this.trailingIcon = trailingIcon;
        this.footerLayout = footerLayout;
        this.priceText = priceText;
        this.dateText = dateText;
        this.divider = divider;
        this.pointsText = pointsText;
        this.statusText = statusText;
        this.chevronIcon = chevronIcon;
        this.actionText = actionText;
        this.rootPanel = rootPanel;
    }

}
