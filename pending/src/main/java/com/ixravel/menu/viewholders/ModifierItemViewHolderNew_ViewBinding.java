package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

public class ModifierItemViewHolderNew_ViewBinding implements Unbinder {
  public ModifierItemViewHolderNew_ViewBinding(ModifierItemViewHolderNew target, View view) {
    target.container = (ConstraintLayout) C0.c_2.c(view, 2131362329, "field 'container'", ConstraintLayout.class);
    target.check = (ImageView) C0.c_2.a(C0.c_2.b(view, 2131362233, "field 'check'"), 2131362233, "field 'check'", ImageView.class);
    target.checkLayout = (FrameLayout) C0.c_2.a(C0.c_2.b(view, 2131362237, "field 'checkLayout'"), 2131362237, "field 'checkLayout'", FrameLayout.class);
    target.image = (ImageView) C0.c_2.a(C0.c_2.b(view, 2131362773, "field 'image'"), 2131362773, "field 'image'", ImageView.class);
    // The only id not shared with ModifierItemViewHolder, which binds separate name and price
    // views instead.
    target.modifierNameAndPrice = (TextView) C0.c_2.a(C0.c_2.b(view, 2131363090, "field 'modifierNameAndPrice'"), 2131363090, "field 'modifierNameAndPrice'", TextView.class);
    target.quantity = (TextView) C0.c_2.a(C0.c_2.b(view, 2131363480, "field 'quantity'"), 2131363480, "field 'quantity'", TextView.class);
    target.quantityContainer = (ConstraintLayout) C0.c_2.a(C0.c_2.b(view, 2131363483, "field 'quantityContainer'"), 2131363483, "field 'quantityContainer'", ConstraintLayout.class);
    // quantityDown and quantityUp use the same ids as minus and plus in ModifierItemViewHolder.
    target.quantityDown = (ImageButton) C0.c_2.a(C0.c_2.b(view, 2131363481, "field 'quantityDown'"), 2131363481, "field 'quantityDown'", ImageButton.class);
    target.quantityUp = (ImageButton) C0.c_2.a(C0.c_2.b(view, 2131363482, "field 'quantityUp'"), 2131363482, "field 'quantityUp'", ImageButton.class);
    target.clickableLayout = (LinearLayout) C0.c_2.a(C0.c_2.b(view, 2131362260, "field 'clickableLayout'"), 2131362260, "field 'clickableLayout'", LinearLayout.class);
  }
}
