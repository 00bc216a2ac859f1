/*
 * Binds NutritionFactsDialogFragment's view fields: each field is looked up by resource id in the
 * source view and cast to the type the field needs, all within the constructor. unbind does
 * nothing, so the fields keep their views after it is called.
 */
package com.ixravel.subscription.subhome.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class NutritionFactsDialogFragment_ViewBinding implements Unbinder {
  public NutritionFactsDialogFragment_ViewBinding(NutritionFactsDialogFragment target, View source) {
    // findRequiredViewAsType does the lookup and the cast in one call. If the id is missing or the
    // view has another type, ButterKnife throws an IllegalStateException, and the quoted text
    // names the field in its message.
    target.card = Utils.findRequiredViewAsType(source, 2131362151, "field 'card'", CardView.class);
    // The two-step form, findRequiredView then castView, fails the same way. Here the id is passed
    // again so the cast error can report it.
    target.container = Utils.castView(Utils.findRequiredView(source, 2131362329, "field 'container'"), 2131362329, "field 'container'", ConstraintLayout.class);
    target.carbsValue = Utils.castView(Utils.findRequiredView(source, 2131362150, "field 'carbsValue'"), 2131362150, "field 'carbsValue'", AppCompatTextView.class);
    target.carbsLabel = Utils.castView(Utils.findRequiredView(source, 2131362149, "field 'carbsLabel'"), 2131362149, "field 'carbsLabel'", AppCompatTextView.class);
    target.fatsValue = Utils.castView(Utils.findRequiredView(source, 2131362616, "field 'fatsValue'"), 2131362616, "field 'fatsValue'", AppCompatTextView.class);
    target.fatsLabel = Utils.castView(Utils.findRequiredView(source, 2131362615, "field 'fatsLabel'"), 2131362615, "field 'fatsLabel'", AppCompatTextView.class);
    target.proteinValue = Utils.castView(Utils.findRequiredView(source, 2131363478, "field 'proteinValue'"), 2131363478, "field 'proteinValue'", AppCompatTextView.class);
    target.proteinLabel = Utils.castView(Utils.findRequiredView(source, 2131363477, "field 'proteinLabel'"), 2131363477, "field 'proteinLabel'", AppCompatTextView.class);
    target.caloriesValue = Utils.castView(Utils.findRequiredView(source, 2131362129, "field 'caloriesValue'"), 2131362129, "field 'caloriesValue'", AppCompatTextView.class);
    target.caloriesLabel = Utils.castView(Utils.findRequiredView(source, 2131362128, "field 'caloriesLabel'"), 2131362128, "field 'caloriesLabel'", AppCompatTextView.class);
    target.titleNutrition = Utils.castView(Utils.findRequiredView(source, 2131363882, "field 'titleNutrition'"), 2131363882, "field 'titleNutrition'", AppCompatTextView.class);
  }

  /**
   * The target's fields are not cleared here, so they keep referring to the bound views.
   */
  @Override
  public void unbind() {
  }
}
