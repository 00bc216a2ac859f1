package com.ixravel.account;

import com.ixravel.base.BaseActivity;

import java.util.List;

/**
 * The account screen's state: the customer's saved locations, whether addresses use the full form, and the screen
 * it serves (the profile editor: its account deletion's answer closes it).
 */
public class AccountPresenter {
    public List<?> locations;

    public boolean fullAddressEnabled;

    public BaseActivity view;
}
