/*
 * Abstract data-binding base for a content screen that exposes its groups, included sub-layouts,
 * row bindings and message text as final fields set once by the constructor. A subclass supplies
 * the binding logic and implements setState, which takes the MenuViewModel that drives those
 * bindings. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding before assigning any field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.debug2.MenuViewModel;

public abstract class ContentBaseBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Protected so the concrete subclass can read the current view model while executing bindings.
     * It starts null, and this class never assigns it.
     */
    protected MenuViewModel state;
    public final Group detailsGroup;
    public final TicketActionsBaseBinding bannerInclude;
    public final SummaryBaseBinding summaryInclude;
    public final Group actionGroup;
    public final RootViewBinding2 rowOne;
    public final SettingsBinding rowTwo;
    public final TextRowsBinding rowThree;
    public final LegalTextBinding rowFour;
    public final RootViewBinding2 rowFive;
    public final RootViewBinding2 rowSix;
    public final RootViewBinding2 rowSeven;
    public final RootViewBinding2 rowEight;
    public final RootViewBinding2 rowNine;
    public final TextView messageText;
    public final FooterBinding footerInclude;
    public final ActionsBindingBase headerInclude;
    public final Group footerGroup;

    protected ContentBaseBinding(Object bindingComponent, View root, int localFieldCount,
            Group detailsGroup,
            TicketActionsBaseBinding bannerInclude,
            SummaryBaseBinding summaryInclude,
            Group actionGroup,
            RootViewBinding2 rowOne,
            SettingsBinding rowTwo,
            TextRowsBinding rowThree,
            LegalTextBinding rowFour,
            RootViewBinding2 rowFive,
            RootViewBinding2 rowSix,
            RootViewBinding2 rowSeven,
            RootViewBinding2 rowEight,
            RootViewBinding2 rowNine,
            TextView messageText,
            FooterBinding footerInclude,
            ActionsBindingBase headerInclude,
            Group footerGroup) {
        // localFieldCount is the number of observable fields the subclass tracks. ViewDataBinding
        // sizes its observer slots from it, so it must cover every local field id the subclass
        // registers.
        super(bindingComponent, root, localFieldCount);
        this.detailsGroup = detailsGroup;
        this.bannerInclude = bannerInclude;
        this.summaryInclude = summaryInclude;
        this.actionGroup = actionGroup;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.rowSeven = rowSeven;
        this.rowEight = rowEight;
        this.rowNine = rowNine;
        this.messageText = messageText;
        this.footerInclude = footerInclude;
        this.headerInclude = headerInclude;
        this.footerGroup = footerGroup;
    }

    /**
     * Sets the {@link MenuViewModel} used to drive the bindings.
     */
    public abstract void setState(MenuViewModel state);
}
