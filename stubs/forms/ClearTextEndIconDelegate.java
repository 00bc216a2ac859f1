// Stands in for material's ClearTextEndIconDelegate (package-private in the artifact): the TextInputLayout end-icon
// delegate that clears the field, as ActionClickListener 4 reaches it.
package forms;

import android.widget.EditText;

public class ClearTextEndIconDelegate {
    public EditText editText;

    /** Shows the clear icon only while the field has text. */
    public boolean showsIcon;

    public void refreshState() {
        showsIcon = editText != null && editText.length() > 0;
    }
}
