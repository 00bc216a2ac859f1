/*
 * Shows the profile editor's layout, gives the account presenter this screen as its view, and
 * wires the back and delete-account buttons; the delete button's label is translated, with an
 * English fallback.
 */
package com.ixravel.account.views;

import android.os.Bundle;

import com.ixravel.R;
import com.ixravel.account.AccountPresenter;
import com.ixravel.base.BaseActivity;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ClickDispatcher;
import helpers.AppHelpers;

/** The profile editor, opened from the account screen with the customer's locations (extra "locations", JSON). */
public class EditProfileActivity extends BaseActivity {
    public AccountPresenter presenter = new AccountPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // The presenter is created with the field, but it only gets this screen as its view here,
        // after the layout is set.
        presenter.view = this;
        findViewById(R.id.back).setOnClickListener(new ActionClickListener(this, 1));
        findViewById(R.id.deleteAccount).setOnClickListener(new ClickDispatcher(this, 0));
        AppHelpers.setTranslatedText("delete_account", "Delete account", findViewById(R.id.deleteAccount));
    }
}
