package calendar

import androidx.fragment.app.DialogFragment

/** Base of the dialogs that show a month calendar to pick a date from. */
abstract class CalendarBaseDialogFragment : DialogFragment()
