package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

public final class SpinnerTextColorListener implements AdapterView.OnItemSelectedListener {
    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // The selected view may be null, and only TextViews are recoloured. -16777216 is
        // 0xFF000000, which is opaque black.
        if (view != null && (view instanceof TextView)) {
            ((TextView) view).setTextColor(-16777216);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
