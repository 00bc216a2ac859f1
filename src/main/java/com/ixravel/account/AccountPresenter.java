package com.ixravel.account;

import java.util.List;

/** The account screen's state: the customer's saved locations and whether addresses use the full form. */
public class AccountPresenter {
    public List<?> locations;

    public boolean fullAddressEnabled;
}
