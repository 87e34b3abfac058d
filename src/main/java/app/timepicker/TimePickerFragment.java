/*
 * Shows a CustomTimePickerDialog and hands the chosen hour and minute to a TimeSetCallback.
 * onCreate copies the start time and an optional minutes array and interval from the arguments.
 * onCreateDialog then builds the dialog with the resource default minute strings and interval 1
 * when no array was given, or with the supplied ones otherwise. In both cases the set listener
 * reads hour and minute back from the fragment's current dialog and forwards them only if a
 * listener has been set, so a time chosen with no listener is dropped.
 */
package app.timepicker;

import app.resources2.LayoutIds;
import app.resources2.StringResources;
import app.ui.CustomTimePickerDialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

public class TimePickerFragment extends DialogFragment {
    /**
     * Read at the moment of delivery rather than captured when the dialog is built, so a callback
     * set after the dialog opens still receives the time.
     */
    TimeSetCallback listener;

    private String[] minutesArray;

    private int minutesInterval;

    private int startHour;

    private int startMinute;

    /**
     * Constant true, so onCreateDialog takes the branch where the dialog handles its own positive
     * button, and both set listeners pass their check.
     */
    private static final boolean ENABLED = true;

    static boolean isEnabled() {
        return ENABLED;
    }

    /**
     * Takes hour and minute from the dialog's getters, ignoring which, and does nothing for a
     * dialog of any other type or when no listener is set.
     */
    private void dispatchTimeSet(DialogInterface dialog, int which) {
        if (dialog instanceof CustomTimePickerDialog) {
            CustomTimePickerDialog customDialog = (CustomTimePickerDialog) dialog;
            TimeSetCallback timeSetCallback = listener;
            if (timeSetCallback != null) {
                timeSetCallback.onTimeSet(customDialog.getHour(), customDialog.getMinute());
            }
        }
    }

    public void setListener(TimeSetCallback callback) {
        listener = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys give 0 for the ints and null for the array, so with startHour and
            // startMinute absent the picker starts at 0 and 0.
            this.startHour = args.getInt("startHour");
            this.startMinute = args.getInt("startMinute");
            this.minutesArray = args.getStringArray("minutesArray");
            this.minutesInterval = args.getInt("minutesInterval");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CustomTimePickerDialog timePickerDialog;
        // minutesArray stays null when the arguments lack it or there are no arguments at all,
        // which selects this default branch.
        if (this.minutesArray == null) {
            timePickerDialog = new CustomTimePickerDialog(getActivity(), 3, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    if (TimePickerFragment.isEnabled()) {
                        // The hour and minute parameters are ignored; the time comes from the
                        // dialog currently held by the fragment, cast to CustomTimePickerDialog.
                        CustomTimePickerDialog cTimePickerDialog = (CustomTimePickerDialog) TimePickerFragment.this.getDialog();
                        TimeSetCallback callback = TimePickerFragment.this.listener;
                        if (callback != null) {
                            callback.onTimeSet(cTimePickerDialog.getHour(), cTimePickerDialog.getMinute());
                        }
                    }
                }
            }, this.startHour, this.startMinute, false, getResources().getStringArray(LayoutIds.defaultMinutes), 1);
        } else {
            timePickerDialog = new CustomTimePickerDialog(getActivity(), 3, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    if (TimePickerFragment.isEnabled()) {
                        CustomTimePickerDialog cTimePickerDialog = (CustomTimePickerDialog) TimePickerFragment.this.getDialog();
                        TimeSetCallback callback = TimePickerFragment.this.listener;
                        if (callback != null) {
                            callback.onTimeSet(cTimePickerDialog.getHour(), cTimePickerDialog.getMinute());
                        }
                    }
                }
            }, this.startHour, this.startMinute, false, this.minutesArray, this.minutesInterval) {
            };
        }
        timePickerDialog.setCancelable(true);
        if (ENABLED) {
            // The dialog itself handles the click.
            timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(StringResources.positiveButton), timePickerDialog);
        } else {
            timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(StringResources.positiveButton), (dialog, which) -> dispatchTimeSet(dialog, which));
            timePickerDialog.setCancelMessage(null);
        }
        // The negative button is also handled by the dialog itself.
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(StringResources.negativeButton), timePickerDialog);
        return timePickerDialog;
    }

    public interface TimeSetCallback {
        void onTimeSet(int hour, int minute);
    }
}
