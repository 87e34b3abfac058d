/*
 * Abstract holder for a redeem list row with title, subtitle and value text views, a divider, an
 * icon and a constraint Barrier, plus a bindable RedeemInfo variable. The constructor takes the
 * views positionally and stores each one in its same-named final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velverel.playbytr.privinix.data.network.RedeemInfo;

public abstract class RedeemItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView valueText;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView subtitleText;

    /**
     * The row's data; Bindable lets change notifications name it by binding id, and it is visible
     * only to this class, its subclasses and the package.
     */
    @Bindable
    protected RedeemInfo redeemInfo;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    protected RedeemItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView subtitleText, View dividerView, ImageView iconImage, TextView valueText, Barrier barrier) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.barrier = barrier;
    }
}
