/*
 * A RecyclerView adapter that shows combo items as cards about a third of the screen wide. Each
 * card shows the item's name in the current language. A selected item also gets a check mark and a
 * highlighted price, and each item image is loaded with Glide. Callers set the public activity and
 * items fields before the list is shown, because binding uses activity for metrics, resources and
 * Glide. Each card click goes to a CardDeleteListener built with the item and its position.
 */
package com.ixravel.menu.adapters;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixravel.R;
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem;

import app.adapters.CardDeleteListener;

import menu.MenuPresenter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import core.AppConfig;
import core.AppManager;
import core.AppSettings;

public final class ComboItemListAdapter extends RecyclerView.Adapter {
    /**
     * Must be set before binding, because the dimension lookup and the Glide calls below use it
     * without a null check.
     */
    public FragmentActivity activity;
    public MenuPresenter callback;
    public ArrayList<ComponentModifierItem> items;
    public int index;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.cell_combo_layout,

                parent,
                false);
        ComboItemListAdapter$ViewHolderData holder = new ComboItemListAdapter$ViewHolderData(v);
        // Fills the holder's annotated fields through the generated binding before
        // onBindViewHolder reads them.
        ButterKnife.bind(holder, v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ComboItemListAdapter$ViewHolderData holderData = (ComboItemListAdapter$ViewHolderData) holder;

        ComponentModifierItem modifierItem = items.get(position);


        int cardWidth;
        int cardHeight;
        int imageWidth;
        int imageHeight;


        // If the display query throws, outMetrics keeps a width of 0 and the card width below
        // comes from the margin alone.
        Display display = null;
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (activity != null) {
            try {
                display = activity.getWindowManager().getDefaultDisplay();
                display.getMetrics(outMetrics);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Takes the screen width minus the 70 margin dimension and splits it three ways with
        // integer division. For example, a 1080 px width with a 210 px margin gives (1080 - 210) /
        // 3 = 290.
        cardWidth = (outMetrics.widthPixels - activity.getResources().getDimensionPixelSize(R.dimen.margin_padding_size_70)) / 3;

        // Adds a seventh of the width, truncated, so a 290 px card is 290 + 41 = 331 px tall.
        cardHeight = cardWidth + cardWidth / 7;

        //Width of item image
        imageWidth = cardWidth;
        // The image takes 60% of the card height, truncated: 331 * 0.60 = 198.6, which becomes
        // 198.
        imageHeight = (int) (cardHeight * 0.60);


        holderData.mainCard.getLayoutParams().width = cardWidth;
        holderData.mainCard.getLayoutParams().height = cardHeight;

        //Image view
        holderData.imageModifierItem.getLayoutParams().width = imageWidth;
        holderData.imageModifierItem.getLayoutParams().height = imageHeight;


        //Selection visibility
        if (modifierItem.selected) {
            //Item is selected

            String price = "";

            // A zero price adds no suffix. Otherwise the formatted price goes inside a font tag in
            // the highlight colour, and Html.fromHtml parses it below.
            if (modifierItem.price != 0.00) {
                price = "(<font color='" + AppManager.getInstance().getHighlightColor() + "'>+" +
                        AppConfig.formatPrice(modifierItem.price) + "</font>)";
            }


            // Language en-us picks the English name, fr picks the French one and any other setting
            // picks the Arabic one. The selected label is parsed as HTML so the coloured price
            // renders.
            holderData.mealSizeLabel.setText(Html.fromHtml((AppSettings.getInstance().getLanguage().equalsIgnoreCase("en-us") ? modifierItem.name.getEnglish() : AppSettings.getInstance().getLanguage().equalsIgnoreCase("fr") ? modifierItem.name.getFrench() : modifierItem.name.getArabic()) + " " + price), TextView.BufferType.SPANNABLE);

            holderData.checkSelected.setVisibility(View.VISIBLE);

        } else {
            //Item not selected
            holderData.mealSizeLabel.setText(AppSettings.getInstance().getLanguage().equalsIgnoreCase("en-us") ? modifierItem.name.getEnglish() : AppSettings.getInstance().getLanguage().equalsIgnoreCase("fr") ? modifierItem.name.getFrench() : modifierItem.name.getArabic());
            // Needed on every bind, because holders are reused and may still show the check from a
            // selected item.
            holderData.checkSelected.setVisibility(View.GONE);

        }


        //Load model image
        if (modifierItem.image != null && !modifierItem.image.contains("default-image.png")) {

            // Only non-null images other than the default-image.png path are fetched, and
            // AppConfig.imageUrl turns the stored value into the request URL.
            String url = AppConfig.imageUrl(modifierItem.image);


            // Memory caching stays on, disk caching is AUTOMATIC, the image is center-cropped to
            // the view and dontAnimate turns off the transition animation.
            RequestBuilder<Drawable> targetRequest = Glide.with(activity).load(url).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).apply(RequestOptions.centerCropTransform()).dontAnimate();


            // The listener is attached before into() starts the request, so it sees the outcome
            // and makes the image visible.
            targetRequest.listener(new ComboItemImageListener(holderData));

            targetRequest.into(holderData.imageModifierItem);

        } else {
            //Cancel any load the reused holder still has on its way, then set no image
            Glide.with(activity).clear(holderData.imageModifierItem);
            holderData.imageModifierItem.setImageResource(R.drawable.no_image);

        }

        //Handle card clicks
        holderData.mainCard.setOnClickListener(new CardDeleteListener(this, modifierItem, position, 0));

    }

    @Override
    public int getItemCount() {
        // Reads the public items list, which must be set before the RecyclerView asks for a count.
        return items.size();
    }

}
