/*
 * Abstract holder for one partner list row: name and subtitle text views, a divider view and an
 * icon, plus a bindable Partner variable. Subclasses implement setPartner so that a new partner
 * refreshes the row's texts on the next rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velverel.playbytr.partners.Partner;

public abstract class PartnerItemBinding extends ViewDataBinding {

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    /**
     * Read by executeBindings in the implementation; when it is null, null is passed for both
     * texts.
     */
    @Bindable
    protected Partner partner;

    protected PartnerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nameText, TextView subtitleText, View dividerView, ImageView iconImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.iconImage = iconImage;
    }

    public abstract void setPartner(@Nullable Partner partner);
}
