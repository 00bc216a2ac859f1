// Stands in for material's TextInputLayout dropdown end-icon delegate (internal, obfuscated; not public in the
// artifact), as ActionClickListener 5 reaches it: a tap on the icon opens or closes the list.
package forms;

public class ListDialogFragment {
    public boolean showing;

    public void onIconClicked() {
        showing = !showing;
    }
}
