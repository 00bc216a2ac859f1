/*
 * Opens address entry from the account screen. With the country code KW and full address enabled,
 * it shows FullAddressFragment as a dialog; otherwise it starts AddressActivity with fromAccount
 * set and the app's enter and exit animations.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.ixravel.account.views.AccountActivity;
import com.ixravel.fulladdress.view.FullAddressFragment;
import com.ixravel.order.views.AddressActivity;

import core.AppConfig;
import core.AppManager;

import sizing.SizeListener;

public final class AddressClickListener implements View.OnClickListener {
    public final AccountActivity activity;

    public AddressClickListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public final void onClick(View view) {
        // The comparison ignores case, so a country code of kw matches as well.
        boolean equalsIgnoreCase = AppManager.getInstance().getLocale().getCountry().equalsIgnoreCase("KW");
        AccountActivity accountActivity = this.activity;
        if (equalsIgnoreCase && accountActivity.presenter.fullAddressEnabled) {
            FullAddressFragment newInstance = FullAddressFragment.Companion.newInstance(true, new SizeListener(this, 2));
            // The new fragment replaces any reference the activity held before, and is stored
            // there before it is shown.
            accountActivity.fullAddressFragment = newInstance;
            newInstance.show(accountActivity.getSupportFragmentManager(), "FullAddressFragment");
            return;
        }
        Intent intent = new Intent(accountActivity, AddressActivity.class);
        intent.putExtra("fromAccount", true);
        accountActivity.startActivity(intent);
        // overridePendingTransition has to follow startActivity directly for the animations to
        // apply to this transition.
        accountActivity.overridePendingTransition(AppConfig.getEnterAnimation(), AppConfig.getExitAnimation());
    }
}
