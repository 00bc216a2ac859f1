// Stands in for material's DropdownMenuEndIconDelegate (package-private in the artifact): the TextInputLayout
// dropdown end-icon delegate, as ActionClickListener 5 reaches it: a tap on the icon opens or closes the list.
package forms;

public class DropdownMenuEndIconDelegate {
    public boolean showing;

    public void onIconClicked() {
        showing = !showing;
    }
}
