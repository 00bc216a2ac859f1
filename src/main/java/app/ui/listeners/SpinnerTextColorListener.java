/*
 * Turns the text of each newly selected spinner item view black; clearing the selection changes
 * nothing.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

public final class SpinnerTextColorListener implements AdapterView.OnItemSelectedListener {
    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // The selected view may be null, and only TextViews are recoloured.
        if (view != null && (view instanceof TextView)) {
            ((TextView) view).setTextColor(Color.BLACK);
        }
    }

    /**
     * Nothing is reset here, so the last selected view keeps its black text.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
