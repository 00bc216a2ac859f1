package com.ixravel.account.views;

import android.os.Bundle;
import android.widget.TextView;

import com.ixravel.R;
import com.ixravel.account.AccountPresenter;
import com.ixravel.base.BaseActivity;
import com.ixravel.fulladdress.view.FullAddressFragment;

import app.ui.listeners.AccountClickListener;
import app.ui.listeners.AccountMenuClickListener;
import app.ui.listeners.AddressClickListener;
import helpers.AppHelpers;
import settings.ReportManager;

/** The account screen: its presenter, the account menu, and the full-address sheet while one is open. */
public class AccountActivity extends BaseActivity {
    public AccountPresenter presenter = new AccountPresenter();

    public FullAddressFragment fullAddressFragment;

    /** Set when the customer signed out here (AccountMenuClickListener), before the screen closes. */
    public boolean loggedOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        findViewById(R.id.back).setOnClickListener(new AccountClickListener(this, 0));
        findViewById(R.id.editProfile).setOnClickListener(new AccountClickListener(this, 1));
        findViewById(R.id.addresses).setOnClickListener(new AddressClickListener(this));
        findViewById(R.id.changePassword).setOnClickListener(new AccountMenuClickListener(this, 1));
        findViewById(R.id.logout).setOnClickListener(new AccountMenuClickListener(this, 0));
        AppHelpers.setTranslatedText("edit_profile", "Edit profile", findViewById(R.id.editProfile));
        AppHelpers.setTranslatedText("manage_addresses", "Manage addresses", findViewById(R.id.addresses));
        AppHelpers.setTranslatedText("change_password", "Change password", findViewById(R.id.changePassword));
        AppHelpers.setTranslatedText("logout", "Logout", findViewById(R.id.logout));
    }

    /**
     * Back from the profile editor: the loading dialog shown while it opened (AccountClickListener) closes, and an
     * account deleted there closes this screen too.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dismissDialogs();
        if (!ReportManager.getInstance().isLoggedIn()) finish();
    }
}
