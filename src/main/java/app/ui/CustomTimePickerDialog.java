/*
 * A time picker dialog that narrows the minute spinner to fixed intervals and tints the spinner
 * dividers, using reflection into framework internals once the dialog is attached to a window. The
 * constructor stores the starting hour, minute, minute labels and interval. onAttachedToWindow
 * then locates the internal TimePicker and minute NumberPicker, and getHour and getMinute read the
 * selection back. onTimeChanged keeps the hour and minute fields current. Any reflection failure
 * is printed, and any setup steps that already ran stay in effect.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.core.graphics.drawable.DrawableCompat;

import app.resources2.ColorIds;

import java.lang.reflect.Field;

public class CustomTimePickerDialog extends TimePickerDialog {
    private int minute;
    /**
     * Set in onAttachedToWindow; it is null before attachment or when its lookup fails, and
     * getMinute then falls back to the TimePicker.
     */
    NumberPicker minutePicker;
    private String[] displayedMinutes;
    TimePicker timePicker;
    private int hour;
    /**
     * Minutes per spinner step; it must be nonzero because onAttachedToWindow divides 60 by it.
     */
    private int mMinuteInterval;

    public CustomTimePickerDialog(Context context, int themeResId, TimePickerDialog.OnTimeSetListener listener, int hour, int minute, boolean is24HourView, String[] displayedMinutes, int minuteInterval) {
        super(context, themeResId, listener, hour, minute, is24HourView);
        this.hour = hour;
        this.minute = minute;
        this.displayedMinutes = displayedMinutes;
        this.mMinuteInterval = minuteInterval;
    }

    /**
     * Reads a declared field on target, bypassing access checks. Throws NoSuchFieldException when
     * this platform lacks the field.
     */
    private Object getPrivateField(Object target, Class cls, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Field declaredField = cls.getDeclaredField(fieldName);
        declaredField.setAccessible(true);
        return declaredField.get(target);
    }

    /**
     * Applies the tint to the divider drawable and stores it back into the picker's divider field
     * through the given reflected field.
     */
    private void tintDivider(Field dividerField, Object picker, Drawable divider, ColorStateList tint) throws IllegalAccessException {
        DrawableCompat.setTintList(divider, tint);
        dividerField.set(picker, divider);
    }

    public int getHour() {
        return this.hour;
    }

    public int getMinute() {
        int hour;
        NumberPicker numberPicker = this.minutePicker;
        if (numberPicker == null) {
            TimePicker timePicker = this.timePicker;
            if (timePicker != null) {
                return timePicker.getMinute();
            } else {
                // With neither picker found, hour is forced to 0, so the result is 0 whatever the
                // interval.
                hour = 0;
            }
            return (hour > 1 ? 1 : hour) * this.mMinuteInterval;
        } else if (this.displayedMinutes.length == 2) {
            return numberPicker.getValue() == 0 ? 0 : 30;
        } else {
            return numberPicker.getValue();
        }
    }

    // Reaches into the framework's internal views to restrict the minute picker and tint the dividers
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Ids are looked up by name in the internal R class; if the class or a field is
            // missing, the outer catch prints the error and the dialog stays as the platform built
            // it.
            Class<?> commonR = Class.forName("com.android.internal.R$id");
            Field timePickerField = commonR.getField("timePicker");
            this.timePicker = (TimePicker) findViewById(timePickerField.getInt(null));
            Field minuteField = commonR.getField("minute");
            int minuteId = minuteField.getInt(null);
            // If this lookup finds nothing, minutePicker becomes null and the next line throws, so
            // getMinute later reads the TimePicker instead.
            this.minutePicker = (NumberPicker) this.timePicker.findViewById(minuteId);
            this.minutePicker.setMinValue(0);
            // Example: interval 15 gives values 0 to 3, and interval 30 gives 0 and 1; an interval
            // of 0 throws ArithmeticException, which the outer catch handles.
            this.minutePicker.setMaxValue((60 / this.mMinuteInterval) - 1);
            // NumberPicker throws if there are fewer labels than values in the range, which also
            // ends setup in the outer catch.
            this.minutePicker.setDisplayedValues(this.displayedMinutes);
            this.minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override // android.widget.NumberPicker.OnValueChangeListener
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int minute;
                    // Any nonzero index is stored as 30 minutes, which matches the half-hour
                    // mapping in getMinute.
                    if (newVal == 0) {
                        minute = 0;
                    } else {
                        minute = 30;
                    }
                    CustomTimePickerDialog.this.minute = minute;
                }
            });
            // The spinner fields belong to the TimePicker's delegate object, so the delegate is
            // read first.
            Field mDelegate = TimePicker.class.getDeclaredField("mDelegate");
            mDelegate.setAccessible(true);
            Object delegate = mDelegate.get(this.timePicker);
            // Tinting has its own catch so its failures are reported separately; the minute setup
            // above is already applied either way.
            try {
                Class<?> spinnerDelegateClass = Class.forName("android.widget.TimePickerSpinnerDelegate");
                Object ampmSpinner = getPrivateField(delegate, spinnerDelegateClass, "mAmPmSpinner");
                Object hourSpinner = getPrivateField(delegate, spinnerDelegateClass, "mHourSpinner");
                Object minuteSpinner = getPrivateField(delegate, spinnerDelegateClass, "mMinuteSpinner");
                Field selectionDividerField = Class.forName("android.widget.NumberPicker").getDeclaredField("mSelectionDivider");
                selectionDividerField.setAccessible(true);
                Drawable ampmSpinnerDivider = (Drawable) selectionDividerField.get(ampmSpinner);
                Drawable hourSpinnerDivider = (Drawable) selectionDividerField.get(hourSpinner);
                Drawable minuteSpinnerDivider = (Drawable) selectionDividerField.get(minuteSpinner);
                // One tint built from ColorIds.DIVIDER is shared by all three dividers, and any
                // divider that is null is skipped.
                ColorStateList tint = ColorStateList.valueOf(getContext().getColor(ColorIds.DIVIDER));
                if (ampmSpinnerDivider != null) {
                    tintDivider(selectionDividerField, ampmSpinner, ampmSpinnerDivider, tint);
                }
                if (hourSpinnerDivider != null) {
                    tintDivider(selectionDividerField, hourSpinner, hourSpinnerDivider, tint);
                }
                if (minuteSpinnerDivider != null) {
                    tintDivider(selectionDividerField, minuteSpinner, minuteSpinnerDivider, tint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.widget.TimePicker.OnTimeChangedListener
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // The hour and minute are recorded before calling super, so getHour reflects the latest
        // wheel change.
        this.hour = hourOfDay;
        this.minute = minute;
        super.onTimeChanged(view, hourOfDay, minute);
    }
}
