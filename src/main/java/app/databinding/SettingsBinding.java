/*
 * Declares the abstract base for a data-bound settings screen. It holds final references to ten
 * action buttons, twelve nested RootViewBinding rows, two RecyclerViews, seven text views, a save
 * button, two switches, an input field with its layout, a section layout and seven checkboxes. A
 * concrete subclass supplies all of these through the protected constructor and implements
 * setHandler for the MenuViewModel kept in handler. Everything except handler is final and set
 * once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.debug2.MenuViewModel;

public abstract class SettingsBinding extends ViewDataBinding {
    /**
     * Ten numbered buttons follow; this class stores them by reference only and attaches no
     * behaviour to them.
     */
    @NonNull
    public final AppCompatButton actionButton1;

    @NonNull
    public final AppCompatButton actionButton2;

    @NonNull
    public final AppCompatButton actionButton3;

    @NonNull
    public final AppCompatButton actionButton4;

    @NonNull
    public final AppCompatButton actionButton5;

    @NonNull
    public final AppCompatButton actionButton6;

    @NonNull
    public final AppCompatButton actionButton7;

    @NonNull
    public final AppCompatButton actionButton8;

    @NonNull
    public final AppCompatButton actionButton9;

    @NonNull
    public final AppCompatButton actionButton10;

    @NonNull
    public final AppCompatTextView titleView;

    /**
     * Each option row is a nested binding object rather than a View, so its widgets are reached
     * through that binding.
     */
    @NonNull
    public final RootViewBinding optionRow1;

    @NonNull
    public final RootViewBinding optionRow2;

    @NonNull
    public final RootViewBinding optionRow3;

    @NonNull
    public final RootViewBinding optionRow4;

    @NonNull
    public final RootViewBinding optionRow5;

    @NonNull
    public final RootViewBinding optionRow6;

    @NonNull
    public final RootViewBinding optionRow7;

    @NonNull
    public final RootViewBinding optionRow8;

    @NonNull
    public final RootViewBinding optionRow9;

    @NonNull
    public final RootViewBinding optionRow10;

    @NonNull
    public final RootViewBinding optionRow11;

    @NonNull
    public final RootViewBinding optionRow12;

    /**
     * Declared before summaryView here, but in the constructor the two lists are adjacent and come
     * before summaryView and hintView.
     */
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final AppCompatTextView summaryView;

    @NonNull
    public final AppCompatTextView hintView;

    @NonNull
    public final RecyclerView secondaryListView;

    /**
     * Separate from the ten numbered buttons; in the constructor it follows hintView.
     */
    @NonNull
    public final AppCompatButton saveButton;

    /**
     * One of two SwitchCompat fields, with notifySwitch the other, so the two can only be told
     * apart by field, not by type.
     */
    @NonNull
    public final SwitchCompat enableSwitch;

    /**
     * Stored separately from inputLayout; this class does not link the two.
     */
    @NonNull
    public final TextInputEditText inputField;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final LinearLayout sectionLayout;

    @NonNull
    public final AppCompatTextView descriptionView;

    @NonNull
    public final AppCompatTextView errorView;

    @NonNull
    public final SwitchCompat notifySwitch;

    @NonNull
    public final AppCompatTextView statusView;

    @NonNull
    public final AppCompatTextView footerView;

    /**
     * Seven checkboxes follow, numbered in the same order as their constructor parameters.
     */
    @NonNull
    public final CheckBox checkBox1;

    @NonNull
    public final CheckBox checkBox2;

    @NonNull
    public final CheckBox checkBox3;

    @NonNull
    public final CheckBox checkBox4;

    @NonNull
    public final CheckBox checkBox5;

    @NonNull
    public final CheckBox checkBox6;

    @NonNull
    public final CheckBox checkBox7;

    /**
     * The only non-final field and the only one the constructor does not set, so it is null until
     * a subclass assigns it.
     */
    protected MenuViewModel handler;

    /**
     * Protected so only subclasses construct it; every value is stored as given, with no null
     * checks.
     */
    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton actionButton1, AppCompatButton actionButton2,
            AppCompatButton actionButton3, AppCompatButton actionButton4,
            AppCompatButton actionButton5, AppCompatButton actionButton6,
            AppCompatButton actionButton7, AppCompatButton actionButton8,
            AppCompatButton actionButton9, AppCompatButton actionButton10,
            AppCompatTextView titleView, RootViewBinding optionRow1,
            RootViewBinding optionRow2, RootViewBinding optionRow3,
            RootViewBinding optionRow4, RootViewBinding optionRow5,
            RootViewBinding optionRow6, RootViewBinding optionRow7,
            RootViewBinding optionRow8, RootViewBinding optionRow9,
            RootViewBinding optionRow10, RootViewBinding optionRow11,
            RootViewBinding optionRow12, RecyclerView listView,
            RecyclerView secondaryListView, AppCompatTextView summaryView,
            AppCompatTextView hintView, AppCompatButton saveButton, SwitchCompat enableSwitch,
            TextInputEditText inputField, TextInputLayout inputLayout,
	        LinearLayout sectionLayout, AppCompatTextView descriptionView,
            AppCompatTextView errorView, SwitchCompat notifySwitch, AppCompatTextView statusView,
            AppCompatTextView footerView, CheckBox checkBox1, CheckBox checkBox2,
            CheckBox checkBox3, CheckBox checkBox4, CheckBox checkBox5, CheckBox checkBox6,
            CheckBox checkBox7) {
        // _bindingComponent and _localFieldCount go straight to ViewDataBinding, where the count
        // sizes the observable fields tracked by local id.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton1 = actionButton1;
        this.actionButton2 = actionButton2;
        this.actionButton3 = actionButton3;
        this.actionButton4 = actionButton4;
        this.actionButton5 = actionButton5;
        this.actionButton6 = actionButton6;
        this.actionButton7 = actionButton7;
        this.actionButton8 = actionButton8;
        this.actionButton9 = actionButton9;
        this.actionButton10 = actionButton10;
        this.titleView = titleView;
        // The twelve rows are assigned in parameter order, so swapping two arguments swaps the
        // rows with no error.
        this.optionRow1 = optionRow1;
        this.optionRow2 = optionRow2;
        this.optionRow3 = optionRow3;
        this.optionRow4 = optionRow4;
        this.optionRow5 = optionRow5;
        this.optionRow6 = optionRow6;
        this.optionRow7 = optionRow7;
        this.optionRow8 = optionRow8;
        this.optionRow9 = optionRow9;
        this.optionRow10 = optionRow10;
        this.optionRow11 = optionRow11;
        this.optionRow12 = optionRow12;
        this.listView = listView;
        this.secondaryListView = secondaryListView;
        this.summaryView = summaryView;
        this.hintView = hintView;
        this.saveButton = saveButton;
        this.enableSwitch = enableSwitch;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.sectionLayout = sectionLayout;
        this.descriptionView = descriptionView;
        this.errorView = errorView;
        this.notifySwitch = notifySwitch;
        this.statusView = statusView;
        this.footerView = footerView;
        // The checkboxes are the last parameters, so a subclass passes them after footerView.
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.checkBox4 = checkBox4;
        this.checkBox5 = checkBox5;
        this.checkBox6 = checkBox6;
        this.checkBox7 = checkBox7;
    }

    /**
     * Sets the handler variable.
     *
     * @param handler The menu view model handler instance.
     */
    public abstract void setHandler(@Nullable MenuViewModel handler);
}
