package com.ixravel.account.views;

import com.ixravel.account.AccountPresenter;
import com.ixravel.base.BaseActivity;

/** The profile editor, opened from the account screen with the customer's locations (extra "locations", JSON). */
public class EditProfileActivity extends BaseActivity {
    public AccountPresenter presenter = new AccountPresenter();
}
