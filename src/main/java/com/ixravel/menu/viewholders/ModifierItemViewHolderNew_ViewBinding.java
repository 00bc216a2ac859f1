/*
 * Fills the view fields of a ModifierItemViewHolderNew from its row view: the constructor finds
 * each id under the given view with Butter Knife's Utils and casts the result to the field's type.
 * A missing id or a view of the wrong class makes Butter Knife throw an IllegalStateException that
 * names the field from the description string, so the layout must contain all ten ids with
 * matching classes. unbind is empty, so the holder's fields keep their views after it is called.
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

public class ModifierItemViewHolderNew_ViewBinding implements Unbinder {
  public ModifierItemViewHolderNew_ViewBinding(ModifierItemViewHolderNew target, View view) {
    // findRequiredViewAsType performs the lookup and the cast in one call; the other fields spell
    // out the same two steps separately, with the same result.
    target.container = (ConstraintLayout) Utils.findRequiredViewAsType(view, 2131362329, "field 'container'", ConstraintLayout.class);
    target.check = (ImageView) Utils.castView(Utils.findRequiredView(view, 2131362233, "field 'check'"), 2131362233, "field 'check'", ImageView.class);
    target.checkLayout = (FrameLayout) Utils.castView(Utils.findRequiredView(view, 2131362237, "field 'checkLayout'"), 2131362237, "field 'checkLayout'", FrameLayout.class);
    target.image = (ImageView) Utils.castView(Utils.findRequiredView(view, 2131362773, "field 'image'"), 2131362773, "field 'image'", ImageView.class);
    target.modifierNameAndPrice = (TextView) Utils.castView(Utils.findRequiredView(view, 2131363090, "field 'modifierNameAndPrice'"), 2131363090, "field 'modifierNameAndPrice'", TextView.class);
    target.quantity = (TextView) Utils.castView(Utils.findRequiredView(view, 2131363480, "field 'quantity'"), 2131363480, "field 'quantity'", TextView.class);
    target.quantityContainer = (ConstraintLayout) Utils.castView(Utils.findRequiredView(view, 2131363483, "field 'quantityContainer'"), 2131363483, "field 'quantityContainer'", ConstraintLayout.class);
    target.quantityDown = (ImageButton) Utils.castView(Utils.findRequiredView(view, 2131363481, "field 'quantityDown'"), 2131363481, "field 'quantityDown'", ImageButton.class);
    target.quantityUp = (ImageButton) Utils.castView(Utils.findRequiredView(view, 2131363482, "field 'quantityUp'"), 2131363482, "field 'quantityUp'", ImageButton.class);
    target.clickableLayout = (LinearLayout) Utils.castView(Utils.findRequiredView(view, 2131362260, "field 'clickableLayout'"), 2131362260, "field 'clickableLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
