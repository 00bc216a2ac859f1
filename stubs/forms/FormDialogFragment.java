// Stands in for material's TextInputLayout end-icon delegates (internal, obfuscated; not public in the artifact):
// the one that clears the field, as ActionClickListener 4 reaches it.
package forms;

import android.widget.EditText;

public class FormDialogFragment {
    public EditText editText;

    /** Shows the clear icon only while the field has text. */
    public boolean showsIcon;

    public void refreshState() {
        showsIcon = editText != null && editText.length() > 0;
    }
}
