package scheduling

import androidx.fragment.app.DialogFragment

/** The cart's schedule dialog, which CartFragment closes with its other dialogs. */
class ScheduleDialog : DialogFragment()
