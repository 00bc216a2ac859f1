package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

public class SizeViewHolder_ViewBinding implements Unbinder {
  public SizeViewHolder_ViewBinding(SizeViewHolder target, View view) {
    target.container = (ConstraintLayout) C0.c_2.c(view, 2131362329, "field 'container'", ConstraintLayout.class);
    target.check = (CheckBox) C0.c_2.a(C0.c_2.b(view, 2131362233, "field 'check'"), 2131362233, "field 'check'", CheckBox.class);
    target.name = (TextView) C0.c_2.a(C0.c_2.b(view, 2131363141, "field 'name'"), 2131363141, "field 'name'", TextView.class);
    target.price = (TextView) C0.c_2.a(C0.c_2.b(view, 2131363440, "field 'price'"), 2131363440, "field 'price'", TextView.class);
  }
}
