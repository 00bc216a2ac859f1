/*
 * A view holder for one combo item card: the card, its image, a size label and a selection check
 * mark. Its fields are package-private so the generated binding in this package can assign them.
 */
package com.ixravel.menu.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixravel.R;

public class ComboItemListAdapter$ViewHolderData extends RecyclerView.ViewHolder {
    public ComboItemListAdapter$ViewHolderData(View v) {
        super(v);
    }

    /**
     * Filled by ButterKnife.bind in the adapter's onCreateViewHolder and null until then.
     */
    @BindView(R.id.main_card)
    CardView mainCard;
    @BindView(R.id.image_modifier_item)
    ImageView imageModifierItem;
    @BindView(R.id.meal_size_label)
    TextView mealSizeLabel;
    @BindView(R.id.check_selected)
    ImageView checkSelected;

}
