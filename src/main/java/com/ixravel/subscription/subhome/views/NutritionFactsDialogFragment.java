/*
 * Shows a meal's nutrition facts in a dialog: onCreateDialog builds a BackPressDialog in mode 8,
 * and onCreateView inflates the nutrition facts layout and has ButterKnife bind this fragment's
 * view fields to it.
 */
package com.ixravel.subscription.subhome.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.ixravel.R;

import app.ui.listeners.BackPressDialog;
import dialogs.BaseDialogFragment;

/** A meal's nutrition facts: calories, carbs, fats and protein, each a label and a value. */
public class NutritionFactsDialogFragment extends BaseDialogFragment {
    CardView card;

    ConstraintLayout container;

    AppCompatTextView carbsValue, carbsLabel, fatsValue, fatsLabel, proteinValue, proteinLabel;

    AppCompatTextView caloriesValue, caloriesLabel, titleNutrition;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BackPressDialog(this, requireActivity(), getTheme(), 8);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // With attachToRoot false, the layout is not added to parent here; the fragment attaches
        // the returned root itself.
        View view = inflater.inflate(R.layout.dialog_nutrition_facts, parent, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
