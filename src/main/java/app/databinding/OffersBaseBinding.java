/*
 * Abstract data-binding base for the offers screen. It holds final references to its calendar,
 * price, confirm button, title, layouts and two guidelines, plus the OffersViewModel a subclass
 * reads while applying bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.velverel.playbytr.offers.viewmodels.OffersViewModel;
import com.velverel.playbytr.views.calendar.MonthCalendarView;

public abstract class OffersBaseBinding extends androidx.databinding.ViewDataBinding {
    public final ConstraintLayout contentLayout;
    public final MonthCalendarView calendarView;
    public final TextView priceText;
    public final ConstraintLayout footerLayout;
    public final Guideline startGuide;
    public final Guideline endGuide;
    public final Button confirmButton;
    public final TextView titleText;

    /**
     * Protected so the subclass can read it during executeBindings. Nothing in this class assigns
     * it, so it starts null.
     */
    protected OffersViewModel viewModel;

    protected OffersBaseBinding(
        Object bindingComponent,
        View root,
        int localFieldCount,
        ConstraintLayout contentLayout,
        MonthCalendarView calendarView,
        TextView priceText,
        ConstraintLayout footerLayout,
        Guideline startGuide,
        Guideline endGuide,
        Button confirmButton,
        TextView titleText
    ) {
        // localFieldCount tells ViewDataBinding how many observed fields the subclass registers,
        // and must be passed before any view field is set.
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.calendarView = calendarView;
        this.priceText = priceText;
        this.footerLayout = footerLayout;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
    }

}
