package com.ixravel.account.views;

import com.ixravel.account.AccountPresenter;
import com.ixravel.base.BaseActivity;
import com.ixravel.fulladdress.view.FullAddressFragment;

/** The account screen: its presenter, and the full-address sheet while one is open. */
public class AccountActivity extends BaseActivity {
    public AccountPresenter presenter = new AccountPresenter();

    public FullAddressFragment fullAddressFragment;

    /** Set when the customer signed out here (AccountMenuClickListener), before the screen closes. */
    public boolean loggedOut;
}
