package dialogs;

import androidx.fragment.app.DialogFragment;

/** The base of the app's dialog screens. */
public class BaseDialogFragment extends DialogFragment {
}
