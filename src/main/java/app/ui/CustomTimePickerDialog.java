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

/**
 * A spinner time dialog whose minute column is cut down to interval steps with caller-supplied
 * labels, by reflecting into framework internals.
 */
public class CustomTimePickerDialog extends TimePickerDialog {
    private int minute;
    NumberPicker minutePicker;
    private String[] displayedMinutes;
    TimePicker timePicker;
    private int hour;
    private int mMinuteInterval;

    public CustomTimePickerDialog(Context context, int themeResId, TimePickerDialog.OnTimeSetListener listener, int hour, int minute, boolean is24HourView, String[] displayedMinutes, int minuteInterval) {
        super(context, themeResId, listener, hour, minute, is24HourView);
        this.hour = hour;
        this.minute = minute;
        this.displayedMinutes = displayedMinutes;
        this.mMinuteInterval = minuteInterval;
    }

    /**
     * Reads a declared field on obj, bypassing access checks. Throws NoSuchFieldException when
     * this platform lacks the field.
     */
    private Object getPrivateField(Object obj, Class cls, String str) throws IllegalAccessException, NoSuchFieldException {
        Field declaredField = cls.getDeclaredField(str);
        declaredField.setAccessible(true);
        return declaredField.get(obj);
    }

    private void tintDivider(Field div, Object delegate, Drawable spinner, ColorStateList tint) throws IllegalAccessException {
        DrawableCompat.setTintList(spinner, tint);
        div.set(delegate, spinner);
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
            // Internal view ids are resolved by name. Any exception here is logged, and the steps
            // after it are skipped.
            Class<?> commonR = Class.forName("com.android.internal.R$id");
            Field timePicker = commonR.getField("timePicker");
            this.timePicker = (TimePicker) findViewById(timePicker.getInt(null));
            Field field = commonR.getField("minute");
            int minuteId = field.getInt(null);
            this.minutePicker = (NumberPicker) this.timePicker.findViewById(minuteId);
            // The range must shrink before setDisplayedValues, because NumberPicker rejects a
            // labels array shorter than max - min + 1. Example: an interval of 15 gives max 3, so
            // four labels are needed.
            this.minutePicker.setMinValue(0);
            this.minutePicker.setMaxValue((60 / this.mMinuteInterval) - 1);
            this.minutePicker.setDisplayedValues(this.displayedMinutes);
            // Stores 0 for the first index and 30 for any other, the same mapping getMinute uses
            // for two labels.
            this.minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override // android.widget.NumberPicker.OnValueChangeListener
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int minute;
                    CustomTimePickerDialog customTimePickerDialog = CustomTimePickerDialog.this;
                    if (newVal == 0) {
                        minute = 0;
                    } else {
                        minute = 30;
                    }
                    customTimePickerDialog.minute = minute;
                }
            });
            Field mDelegate = TimePicker.class.getDeclaredField("mDelegate");
            mDelegate.setAccessible(true);
            Object delegate = mDelegate.get(this.timePicker);
            // A separate try, so a tinting failure keeps the minute setup already applied. One
            // such failure is a delegate that is not a TimePickerSpinnerDelegate.
            try {
                Class<?> spinnerDelegateClass = Class.forName("android.widget.TimePickerSpinnerDelegate");
                Object ampmSpinner = getPrivateField(delegate, spinnerDelegateClass, "mAmPmSpinner");
                Object hourSpinner = getPrivateField(delegate, spinnerDelegateClass, "mHourSpinner");
                Object theFirstSpinner = getPrivateField(delegate, spinnerDelegateClass, "mMinuteSpinner");
                Field drawableForTheFirstSpinner = Class.forName("android.widget.NumberPicker").getDeclaredField("mSelectionDivider");
                drawableForTheFirstSpinner.setAccessible(true);
                // Each divider is written back into the spinner it was read from: AM/PM, hour,
                // then minute.
                Drawable theFirstSpinnerDivider = (Drawable) drawableForTheFirstSpinner.get(ampmSpinner);
                Drawable ampmSpinnerDivider = (Drawable) drawableForTheFirstSpinner.get(hourSpinner);
                Drawable hourSpinnerDivider = (Drawable) drawableForTheFirstSpinner.get(theFirstSpinner);
                ColorStateList tint = ColorStateList.valueOf(getContext().getColor(ColorIds.DIVIDER));
                // A spinner with no selection divider is left untouched.
                if (theFirstSpinnerDivider != null) {
                    tintDivider(drawableForTheFirstSpinner, ampmSpinner, theFirstSpinnerDivider, tint);
                }
                if (ampmSpinnerDivider != null) {
                    tintDivider(drawableForTheFirstSpinner, hourSpinner, ampmSpinnerDivider, tint);
                }
                if (hourSpinnerDivider != null) {
                    tintDivider(drawableForTheFirstSpinner, theFirstSpinner, hourSpinnerDivider, tint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override // android.widget.TimePicker.OnTimeChangedListener
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        this.hour = hourOfDay;
        this.minute = minute;
        super.onTimeChanged(view, hourOfDay, minute);
    }
}
