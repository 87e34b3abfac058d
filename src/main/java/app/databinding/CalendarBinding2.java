/*
 * Holds typed references to the six views of the month-calendar layout under a ConstraintLayout
 * root. inflate builds the view tree from ResourceIds.monthCalendar and hands it to bind. bind
 * looks up each child in a fixed order and either returns a fully populated instance or throws
 * naming the first view it could not find. Every field is final and set once in the private
 * constructor, so a binding never holds a partial set of views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velverel.playbytr.views.calendar.MonthCalendarView;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class CalendarBinding2 implements ViewBinding {
    private final ConstraintLayout root;

    public final MonthCalendarView calendarView;
    public final TextView monthTitle;
    public final Guideline startGuide;
    public final Guideline endGuide;
    public final TextView weekdayLabel;
    public final TextView footerText;

    private CalendarBinding2(
        ConstraintLayout root,
        MonthCalendarView calendarView,
        TextView monthTitle,
        Guideline startGuide,
        Guideline endGuide,
        TextView weekdayLabel,
        TextView footerText
    ) {
        this.root = root;
        this.calendarView = calendarView;
        this.monthTitle = monthTitle;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.weekdayLabel = weekdayLabel;
        this.footerText = footerText;
    }

    /**
     * Binds views from the provided root using generated view IDs.
     */
    public static CalendarBinding2 bind(View view) {
        // id always holds the ID of the lookup in progress, so when a check fails the exception
        // below reports exactly that view. For example, with calendarView present but monthTitle
        // absent, id is ViewIds.monthTitle when control falls through to the throw.
        int id = ViewIds.calendarView;
        MonthCalendarView cal = ViewBindings.findChildViewById(view, id);
        if (cal != null) {
            id = ViewIds.monthTitle;
            TextView monthTitle = ViewBindings.findChildViewById(view, id);
            if (monthTitle != null) {
                id = ViewIds.startGuide;
                Guideline start = ViewBindings.findChildViewById(view, id);
                if (start != null) {
                    id = ViewIds.endGuide;
                    Guideline end = ViewBindings.findChildViewById(view, id);
                    if (end != null) {
                        id = ViewIds.weekdayLabel;
                        TextView weekdayLabel = ViewBindings.findChildViewById(view, id);
                        if (weekdayLabel != null) {
                            id = ViewIds.footerText;
                            TextView footerText = ViewBindings.findChildViewById(view, id);
                            if (footerText != null) {
                                // The root cast happens only after all six lookups succeed. If the
                                // bound view is not a ConstraintLayout, it throws
                                // ClassCastException rather than the missing-view exception.
                                return new CalendarBinding2((ConstraintLayout) view, cal, monthTitle, start, end, weekdayLabel, footerText);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates the layout without attaching to a parent.
     */
    public static CalendarBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout. If attachToParent is true, adds it to the provided parent.
     */
    public static CalendarBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without adding the view; the add happens below only when asked. parent must be
        // non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(ResourceIds.monthCalendar, parent, false);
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
