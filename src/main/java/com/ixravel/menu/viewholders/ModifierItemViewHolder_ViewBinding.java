/*
 * Fills the eleven view fields of a ModifierItemViewHolder from its row view: each id is found
 * under the given view through Butter Knife's Utils and cast to the field's declared type. A
 * missing id or a view of another class throws an IllegalStateException naming the field from the
 * description string, so every id must exist in the layout with a matching class. The ids must
 * also match the holder's @BindView values. unbind is empty, so the fields keep their views after
 * it runs.
 */
package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ModifierItemViewHolder_ViewBinding implements Unbinder {
  public ModifierItemViewHolder_ViewBinding(ModifierItemViewHolder target, View view) {
    // findRequiredViewAsType does the lookup and the cast together; the remaining fields use the
    // two-step form, which behaves the same way.
    target.container = (ConstraintLayout) Utils.findRequiredViewAsType(view, 2131362329, "field 'container'", ConstraintLayout.class);
    target.check = (ImageView) Utils.castView(Utils.findRequiredView(view, 2131362233, "field 'check'"), 2131362233, "field 'check'", ImageView.class);
    target.checkLayout = (FrameLayout) Utils.castView(Utils.findRequiredView(view, 2131362237, "field 'checkLayout'"), 2131362237, "field 'checkLayout'", FrameLayout.class);
    target.image = (ImageView) Utils.castView(Utils.findRequiredView(view, 2131362773, "field 'image'"), 2131362773, "field 'image'", ImageView.class);
    // modifierName and modifierPrice are two separate views here, where the other modifier holder
    // binds one combined text view.
    target.modifierName = (TextView) Utils.castView(Utils.findRequiredView(view, 2131363089, "field 'modifierName'"), 2131363089, "field 'modifierName'", TextView.class);
    target.modifierPrice = (TextView) Utils.castView(Utils.findRequiredView(view, 2131363091, "field 'modifierPrice'"), 2131363091, "field 'modifierPrice'", TextView.class);
    target.quantity = (TextView) Utils.castView(Utils.findRequiredView(view, 2131363480, "field 'quantity'"), 2131363480, "field 'quantity'", TextView.class);
    target.quantityContainer = (ConstraintLayout) Utils.castView(Utils.findRequiredView(view, 2131363483, "field 'quantityContainer'"), 2131363483, "field 'quantityContainer'", ConstraintLayout.class);
    target.minus = (ImageButton) Utils.castView(Utils.findRequiredView(view, 2131363481, "field 'minus'"), 2131363481, "field 'minus'", ImageButton.class);
    target.plus = (ImageButton) Utils.castView(Utils.findRequiredView(view, 2131363482, "field 'plus'"), 2131363482, "field 'plus'", ImageButton.class);
    target.clickableLayout = (LinearLayout) Utils.castView(Utils.findRequiredView(view, 2131362260, "field 'clickableLayout'"), 2131362260, "field 'clickableLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
