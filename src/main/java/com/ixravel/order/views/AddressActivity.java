package com.ixravel.order.views;

import com.ixravel.base.BaseActivity;

/** The addresses screen (extra "fromAccount": opened from the account screen). */
public class AddressActivity extends BaseActivity {
}
