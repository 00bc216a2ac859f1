// Stands in for material's PasswordToggleEndIconDelegate (package-private in the artifact): the TextInputLayout
// password-toggle end-icon delegate, as ActionClickListener 6 reaches it: the field and the icon's checked state
// (text shown).
package forms;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class PasswordToggleEndIconDelegate {
    public EditText editText;

    public boolean checked;

    public void refreshState() {
        checked = editText != null && !(editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
