/*
 * Inflates or binds a calendar layout whose ConstraintLayout root holds a MonthCalendarView, two
 * Guidelines and three TextViews, and exposes them as final fields. Both inflate overloads end in
 * bind, which resolves six ids in a fixed order and throws on the first one that is absent.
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

public final class CalendarBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final MonthCalendarView calendarView;

    public final Guideline startGuideline;

    public final Guideline endGuideline;

    public final TextView titleText;

    /** The date picker's confirm action. */
    public final TextView weekdayLabel;

    /** The date picker's clear action. */
    public final TextView monthTitle;

    private CalendarBinding(
        ConstraintLayout rootView,
        MonthCalendarView calendarView,
        Guideline startGuideline,
        Guideline endGuideline,
        TextView titleText,
        TextView weekdayLabel,
        TextView monthTitle
    ) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.titleText = titleText;
        this.weekdayLabel = weekdayLabel;
        this.monthTitle = monthTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CalendarBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated without parent layout params and
        // is left detached.
        return inflate(inflater, null, false);
    }

    public static CalendarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the new root and not the parent,
        // and attaching is done by hand below. Passing attachToParent as true with a null parent
        // fails with a NullPointerException at addView.
        View root = inflater.inflate(ResourceIds.calendar, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return CalendarBinding.bind(root);
    }

    public static CalendarBinding bind(View rootView) {
        int id;
        // Lookups stop at the first null. For example, if both calendar_title and calendar_clear
        // are absent, id still holds calendar_title when the block is left, so only that name
        // appears in the message.
        missingId: {

            id = ViewIds.calendar_view;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, so a root that is not a ViewGroup fails on this first id.
            MonthCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = ViewIds.start_guideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = ViewIds.end_guideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = ViewIds.calendar_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.calendar_confirm;
            TextView weekdayLabel = ViewBindings.findChildViewById(rootView, id);
            if (weekdayLabel == null) {
                break missingId;
            }

            id = ViewIds.calendar_clear;
            TextView monthTitle = ViewBindings.findChildViewById(rootView, id);
            if (monthTitle == null) {
                break missingId;
            }

            // The root is cast only after all six lookups succeed, so a root of the wrong type
            // surfaces as a ClassCastException and not as a missing-view error.
            return new CalendarBinding(
                (ConstraintLayout) rootView,
                calendarView,
                startGuideline,
                endGuideline,
                titleText,
                weekdayLabel,
                monthTitle
            );
        }
        // Builds the message from the resource name of whichever id was being looked up when the
        // block was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
