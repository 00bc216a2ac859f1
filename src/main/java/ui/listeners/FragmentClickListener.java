package ui.listeners;

import android.view.View;

import com.ixravel.subscription.subhome.views.SubscriptionHomeFragment;

/** Click targets of the subscriptions screen: 0 is the loading blocker, 1 the filter button. */
public final class FragmentClickListener implements View.OnClickListener {
    private final SubscriptionHomeFragment fragment;

    private final int kind;

    public FragmentClickListener(SubscriptionHomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.blocker();
        } else {
            fragment.filter();
        }
    }
}
