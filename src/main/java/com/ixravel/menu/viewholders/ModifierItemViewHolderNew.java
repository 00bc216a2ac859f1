/*
 * Shows one modifier option as a RecyclerView row whose name and price share one TextView, and
 * routes its taps to ModifierItemClickListener objects. ModifierItemViewHolderNew_ViewBinding
 * fills the view fields, and bind passes the public activity field to Glide, so that field must be
 * set before a row with an image is bound. Every bind call rebuilds the selection mark, image,
 * text, quantity and stepper state from the modifier's attributes and the group's maximum. The
 * MenuView methods have empty bodies.
 */
package com.ixravel.menu.viewholders;

import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import common.ModifierListener;

import com.bumptech.glide.Glide;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.Store;

import contract.MenuView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listeners.ModifierItemClickListener;

import core.AppConfig;
import core.AppSettings;

public class ModifierItemViewHolderNew extends RecyclerView.ViewHolder implements MenuView {

    /**
     * These ids match the lookups in ModifierItemViewHolderNew_ViewBinding; modifierNameAndPrice
     * uses an id that ModifierItemViewHolder does not bind, and it takes the place of the separate
     * name and price views.
     */
    @BindView(2131362329)
    ConstraintLayout container;

    @BindView(2131362233)
    ImageView check;

    @BindView(2131362237)
    FrameLayout checkLayout;

    @BindView(2131362773)
    ImageView image;

    @BindView(2131363090)
    TextView modifierNameAndPrice;

    @BindView(2131363480)
    TextView quantity;

    @BindView(2131363483)
    ConstraintLayout quantityContainer;

    @BindView(2131363481)
    ImageButton quantityDown;

    @BindView(2131363482)
    ImageButton quantityUp;

    @BindView(2131362260)
    LinearLayout clickableLayout;

    /**
     * Context that Glide uses in bind; the constructor leaves it null, so the creator must assign
     * it.
     */
    public FragmentActivity activity;
    public ModifierListener listener;

    /**
     * Only hands the row view to RecyclerView.ViewHolder; the view fields are filled later by
     * ModifierItemViewHolderNew_ViewBinding.
     */
    public ModifierItemViewHolderNew(View itemView) {
        super(itemView);
    }

    /**
     * Takes a single position, which is passed with the group and modifier to each
     * ModifierItemClickListener. Listeners built with the five-argument form carry 0 for the check
     * area, 1 for the row body and 3 for the up button, while the down button uses a four-argument
     * form with group before modifier.
     */
    public final void bind(ModifierGroup group, ModifierItem modifier, int position) {



        // One of two drawables is chosen on every bind, so a recycled row never keeps the previous
        // item's mark.
        if (modifier.getAttributes().isSelected())
            check.setImageResource(2131231413);
        else
            check.setImageResource(2131231414);

        // New listeners replace the recycled ones, so taps report the modifier from the latest
        // bind.
        checkLayout.setOnClickListener(new ModifierItemClickListener(this, modifier, group, position, 0));
        clickableLayout.setOnClickListener(new ModifierItemClickListener(this, modifier, group, position, 1));

        String imgUrl = modifier.getAttributes().getImage();

        // Same URL test as the other modifier holder: null, the text "null" in any case, an empty
        // string or any path containing default-image.png in any letter case hides the image.
        if (imgUrl != null && !imgUrl.equalsIgnoreCase("null") && !imgUrl.isEmpty() && !imgUrl.toLowerCase().contains("default-image.png")) {
            Glide.with(activity).load(imgUrl).apply(com.bumptech.glide.request.RequestOptions.fitCenterTransform()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(image);
            image.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the image's space from the row layout.
            image.setVisibility(View.GONE);
        }
        // Direction is handled by the order of the string rather than bidi wrapping: if
        // formatPrice returns P, the text is P+ when isRtl is true and +P otherwise.
        String modifierPrice = AppSettings.getInstance().isRtl() ? AppConfig.formatPrice(modifier.getAttributes().getPrice()) + "+" : "+" + AppConfig.formatPrice(modifier.getAttributes().getPrice());
        String html = "<font color='#D62300'>" + modifierPrice + "</font>";
        // A price of zero or less empties the markup, which leaves the name followed by one
        // trailing space.
        if (modifier.getAttributes().getPrice() <= 0){
            html = "";
        }

        // Name and price are joined and parsed as one HTML string, so the colored price span sits
        // right after the name in the same TextView.
        modifierNameAndPrice.setText(Html.fromHtml(modifier.getAttributes().getTranslatedName().getValue(AppSettings.getInstance().getLanguage()) + " " + html), TextView.BufferType.SPANNABLE);

        // The count becomes a string and then goes through AppConfig.localizeNumber for display.
        quantity.setText(AppConfig.localizeNumber(String.valueOf(modifier.getAttributes().getQuantity())));


        // The stepper shows only when the group allows more than one choice, the modifier is
        // selected and the modifier's maximum is above 1; group maximum 2, selected, modifier
        // maximum 1 gives GONE.
        quantityContainer.setVisibility(group.getAttributes().getMaximum() > 1 && modifier.getAttributes().isSelected() && modifier.getAttributes().getMaximum() > 1 ? View.VISIBLE : View.GONE);


        // Exactly 1 is the only quantity that blocks the down button. Unlike in
        // ModifierItemViewHolder, focusability is left unchanged. Each listener is set before its
        // button's state, since setting one makes a view clickable again.
        quantityDown.setOnClickListener(new ModifierItemClickListener(this, group, modifier, position));
        // The quantity test here also picks the drawable just below, so the icon shows whether a
        // tap will do anything.
        quantityDown.setClickable(modifier.getAttributes().getQuantity() != 1);

        // Same pair of drawables as the up button, chosen by the same enabled or disabled
        // condition.
        if (modifier.getAttributes().getQuantity() != 1)
            quantityDown.setImageResource(2131231511);
        else
            quantityDown.setImageResource(2131231510);


        // Up stays clickable while quantity is below the modifier's own maximum: with maximum 2,
        // quantity 1 accepts a tap and 2 blocks it. The group's maximum is not checked here.
        quantityUp.setOnClickListener(new ModifierItemClickListener(this, modifier, group, position, 3));
        quantityUp.setClickable(modifier.getAttributes().getQuantity() < modifier.getAttributes().getMaximum());

        // Repeats the clickability test, so the icon cannot disagree with the behaviour.
        if (modifier.getAttributes().getQuantity() < modifier.getAttributes().getMaximum())
            quantityUp.setImageResource(2131231511);
        else
            quantityUp.setImageResource(2131231510);

    }


    /**
     * Every MenuView method below has an empty body, and getTranslation returns an empty string
     * for any input, so none of these calls has an effect on the row.
     */
    @Override
    public final void setPresenter(Object presenter) {

    }


    @Override
    public final void setupViews() {

    }

    @Override
    public final void setupFonts() {

    }

    @Override
    public final void setupTranslations() {

    }

    @Override
    public final void logEvent(String eventType, HashMap map, String identifier, double valueToSum) {

    }

    @Override
    public final void showError(String error) {

    }

    @Override
    public final void onMenuItemClicked(MenuItem menuItem, MenuCategory category, double originalPrice, int position) {

    }

    @Override
    public final void showCategoryItem(MenuCategory category, MenuItem menuItem) {

    }

    @Override
    public final void addMenuItem(MenuItem menuItem) {

    }

    @Override
    public final void showMenuItem(MenuItem menuItem) {

    }

    @Override
    public final void selectMenuItem(MenuCategory category, MenuItem menuItem) {

    }

    @Override
    public final void updateMenuItem(MenuItem menuItem) {

    }

    @Override
    public final void scrollToPosition(int position) {

    }

    @Override
    public final void onCartUpdated() {

    }

    @Override
    public final void showDialog(String text, String text2) {

    }

    @Override
    public final void showStore(Store store) {

    }

    @Override
    public final void showAlert(String text, String text2) {

    }

    @Override
    public final void openMenuItem(MenuItem menuItem) {

    }

    @Override
    public final void openUrl(String url) {

    }

    @Override
    public final void showInfo(String text) {

    }

    @Override
    public final void showMenuItems(ArrayList menuItems, boolean dontHidePopular) {

    }

    @Override
    public final void updateMenuItems(ArrayList menuItems) {

    }

    @Override
    public final void showCategoryList(ArrayList categories, boolean dontHidePopular) {

    }

    @Override
    public final void showCategoriesAt(int position, ArrayList categories, int selectedCategoryPosition, int selectedMenuItemPosition) {

    }

    @Override
    public final void showCategories(ArrayList categories) {

    }

    @Override
    public final void updateCategories(ArrayList categories) {

    }

    @Override
    public final void showCategoriesWithSeeAll(ArrayList categories, int seeAllPosition, int popularId) {

    }

    @Override
    public final String getTranslation(String text) {
        return "";
    }

    @Override
    public final void openMenuItemWithImage(MenuItem menuItem, ImageView imageView) {

    }

    @Override
    public final void hideLoading() {

    }

    @Override
    public final void showMessage(String text) {

    }

    @Override
    public final void showLoading() {

    }

    @Override
    public final void showDiscount(double discount) {

    }

    @Override
    public final void hideDiscount() {

    }

    @Override
    public final void showCampaign(Campaign campaign) {

    }

    @Override
    public final void refreshMenu() {

    }

    @Override
    public final void openItemAt(int adapterPosition, boolean skipPublishNotice) {

    }

    @Override
    public final void openItemById(String itemId, boolean skipPublishNotice) {

    }

    @Override
    public final void selectCategory(int position, MenuCategory category) {

    }

    @Override
    public final void showCategory(MenuCategory category) {

    }

    @Override
    public final void setCartExpiry() {

    }

    @Override
    public final void showPopular(List popular) {

    }
}
