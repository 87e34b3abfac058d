/*
 * Binds the calendar page layout: a ConstraintLayout root holding an included month header and a
 * CalendarView. bind resolves the include first and delegates its children to MonthHeaderBinding,
 * then finds the calendar. inflate creates the tree from ResourceIds.calendarPage and passes it
 * through bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kizitonwose.calendar.view.CalendarView;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class CalendarPageBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Nested binding for the included header, created by MonthHeaderBinding.bind on the include's
     * own root view.
     */
    public final MonthHeaderBinding detailsInclude;
    public final ConstraintLayout container;
    public final CalendarView calendar;

    private CalendarPageBinding(
        ConstraintLayout root,
        MonthHeaderBinding detailsInclude,
        ConstraintLayout container,
        CalendarView calendar
    ) {
        this.root = root;
        this.detailsInclude = detailsInclude;
        this.container = container;
        this.calendar = calendar;
    }

    public static CalendarPageBinding bind(View view) {
        int id = ViewIds.details;
        View detailsView = ViewBindings.findChildViewById(view, id);
        if (detailsView != null) {
            // For a missing child inside the include, MonthHeaderBinding.bind throws its own exception
            // before the calendar is looked up here.
            MonthHeaderBinding detailsInclude = MonthHeaderBinding.bind(detailsView);
            // The root is cast once and passed as both root and container, so getRoot() and
            // container refer to the same view.
            ConstraintLayout container = (ConstraintLayout) view;
            id = ViewIds.calendar;
            CalendarView calendar = ViewBindings.findChildViewById(view, id);
            if (calendar != null) {
                return new CalendarPageBinding(container, detailsInclude, container, calendar);
            }
        }
        // id names the include when it is absent, or the calendar when only that view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CalendarPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.calendarPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
