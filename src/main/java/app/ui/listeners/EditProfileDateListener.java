package app.ui.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Satisfies OnDateSetListener without storing the picked date anywhere.
 */
public final class EditProfileDateListener implements DatePickerDialog.OnDateSetListener {
    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Picking a date triggers no action here.
    }
}
