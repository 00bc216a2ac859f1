/*
 * Fills the four view fields of a SizeViewHolder from its row view through Butter Knife's Utils
 * lookups, casting check to CheckBox. A missing id or a view of the wrong class throws an
 * IllegalStateException naming the field. unbind is empty, so the fields keep their views.
 */
package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SizeViewHolder_ViewBinding implements Unbinder {
  public SizeViewHolder_ViewBinding(SizeViewHolder target, View view) {
    target.container = (ConstraintLayout) Utils.findRequiredViewAsType(view, 2131362329, "field 'container'", ConstraintLayout.class);
    // The checkbox id is the same one the modifier holders cast to ImageView, so this layout must
    // hold a CheckBox under it.
    target.check = (CheckBox) Utils.castView(Utils.findRequiredView(view, 2131362233, "field 'check'"), 2131362233, "field 'check'", CheckBox.class);
    target.name = (TextView) Utils.castView(Utils.findRequiredView(view, 2131363141, "field 'name'"), 2131363141, "field 'name'", TextView.class);
    target.price = (TextView) Utils.castView(Utils.findRequiredView(view, 2131363440, "field 'price'"), 2131363440, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
