/*
 * Shows one modifier option as a RecyclerView row and routes its taps to ModifierClickListener
 * objects. ModifierItemViewHolder_ViewBinding fills the view fields from the row layout, and bind
 * passes the public activity field to Glide, so that field has to be set before a row with an
 * image is bound. Each bind call reads the modifier's selection, image, price, quantity and
 * maximum, plus the group's maximum, and resets every view and listener it touches, so a recycled
 * row keeps nothing from the item it showed before. The MenuView methods exist only to satisfy
 * that interface and have empty bodies.
 */
package com.ixravel.menu.viewholders;

import android.text.BidiFormatter;
import android.text.Html;
import android.text.TextDirectionHeuristics;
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

import app.menu.actions.ModifierActions;
import listeners.ModifierClickListener;

import core.AppConfig;
import core.AppSettings;

public class ModifierItemViewHolder extends RecyclerView.ViewHolder implements MenuView {

    @BindView(2131362329)
    ConstraintLayout container;

    @BindView(2131362233)
    ImageView check;

    @BindView(2131362237)
    FrameLayout checkLayout;

    @BindView(2131362773)
    ImageView image;

    @BindView(2131363089)
    TextView modifierName;

    @BindView(2131363091)
    TextView modifierPrice;

    @BindView(2131363480)
    TextView quantity;

    @BindView(2131363483)
    ConstraintLayout quantityContainer;

    @BindView(2131363481)
    ImageButton minus;

    @BindView(2131363482)
    ImageButton plus;

    @BindView(2131362260)
    LinearLayout clickableLayout;

    /**
     * Context that Glide uses in bind; the constructor leaves it null, so whoever creates the
     * holder must assign it.
     */
    public FragmentActivity activity;
    public ModifierActions actions;



    /**
     * Only hands the row view to RecyclerView.ViewHolder; the view fields stay null until
     * ModifierItemViewHolder_ViewBinding is built with this holder and the same view.
     */
    public ModifierItemViewHolder(View itemView) {
        super(itemView);

    }

    /**
     * groupPosition and modifierPosition are not used for display; they are forwarded with the
     * group and modifier to every ModifierClickListener. The last listener argument tells the four
     * tap targets apart: 0 for the check area, 1 for the row body, 2 for minus and 3 for plus.
     */
    public final void bind(int groupPosition, ModifierGroup group, int modifierPosition, ModifierItem modifier) {

        // Selection picks one of two drawables on every bind, because a recycled row may still
        // show the previous item's mark.
        if (modifier.getAttributes().isSelected())
            check.setImageResource(2131231413);
        else
            check.setImageResource(2131231414);

        // Fresh listeners replace whatever the recycled views held, so a tap always reports the
        // modifier and positions from the latest bind.
        checkLayout.setOnClickListener(new ModifierClickListener(this, modifier, groupPosition, group, modifierPosition, 0));
        clickableLayout.setOnClickListener(new ModifierClickListener(this, modifier, groupPosition, group, modifierPosition, 1));

        String imgUrl = modifier.getAttributes().getImage();

        // An image is shown only when the URL is non-null, is not the text "null" in any letter
        // case, is not empty and does not contain default-image.png; because the last test
        // lowercases first, a path ending in DEFAULT-IMAGE.PNG is hidden too.
        if (imgUrl != null && !imgUrl.equalsIgnoreCase("null") && !imgUrl.isEmpty() && !imgUrl.toLowerCase().contains("default-image.png")) {
            // Glide scales the picture to fit inside the view, skips the fade-in animation and
            // lets the library choose disk caching for each source.
            Glide.with(activity).load(imgUrl).apply(com.bumptech.glide.request.RequestOptions.fitCenterTransform()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(image);
            image.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the row gives up the image's space in the layout.
            image.setVisibility(View.GONE);
        }
        // keep the "+price" order even inside right-to-left text
        String html = "<font color='#D62300'>" + BidiFormatter.getInstance().unicodeWrap(new StringBuilder("+").append(AppConfig.formatPrice(modifier.getAttributes().getPrice())).toString(), TextDirectionHeuristics.LTR) + "</font>";
        // A price of zero or less replaces the markup with an empty string, so the price view
        // shows nothing at all; the wrapped string built above is then discarded.
        if (modifier.getAttributes().getPrice() <= 0){
            html = "";
        }


        // The name is looked up in the translated-name values by the language AppSettings reports
        // at bind time, so a language change appears only after rows are bound again.
        modifierName.setText(modifier.getAttributes().getTranslatedName().getValue(AppSettings.getInstance().getLanguage()));
        // Legacy-mode parsing turns the font tag into a colored span, and SPANNABLE keeps the
        // result as a Spannable; an empty string leaves the view blank.
        modifierPrice.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);

        // The count is turned into a plain string first and then passed through
        // AppConfig.localizeNumber for display.
        quantity.setText(AppConfig.localizeNumber(String.valueOf(modifier.getAttributes().getQuantity())));


        // The stepper needs three conditions together: the group allows more than one choice, this
        // modifier is selected, and the modifier allows more than one. For example, group maximum
        // 3, selected, modifier maximum 1 gives GONE, because a count capped at 1 has nothing to
        // step.
        quantityContainer.setVisibility(group.getAttributes().getMaximum() > 1 && modifier.getAttributes().isSelected() && modifier.getAttributes().getMaximum() > 1 ? View.VISIBLE : View.GONE);


        // Only a quantity of exactly 1 disables the minus button, which makes 1 the floor this
        // control allows. Each listener is set before its button's state, since setting one makes
        // a view clickable again.
        minus.setOnClickListener(new ModifierClickListener(this, modifier, groupPosition, group, modifierPosition, 2));
        // Focusable and clickable come from the same test, so keyboard navigation and touch agree
        // about whether minus works.
        minus.setFocusable(modifier.getAttributes().getQuantity() != 1);
        minus.setClickable(modifier.getAttributes().getQuantity() != 1);

        // Minus uses the same two drawables as plus, and its choice repeats the clickability test
        // so the icon matches the behaviour.
        if (modifier.getAttributes().getQuantity() != 1)
            minus.setImageResource(2131231511);
        else
            minus.setImageResource(2131231510);


        // Plus stays active while quantity is below the modifier's own maximum: with maximum 3,
        // quantities 0 to 2 keep it enabled and 3 disables it. The group's maximum plays no part
        // here.
        plus.setOnClickListener(new ModifierClickListener(this, modifier, groupPosition, group, modifierPosition, 3));
        plus.setFocusable(modifier.getAttributes().getQuantity() < modifier.getAttributes().getMaximum());
        plus.setClickable(modifier.getAttributes().getQuantity() < modifier.getAttributes().getMaximum());


        // Same condition as the clickability above, so the icon and what a tap does stay in step.
        if (modifier.getAttributes().getQuantity() < modifier.getAttributes().getMaximum())
            plus.setImageResource(2131231511);
        else
            plus.setImageResource(2131231510);

    }


    /**
     * Every MenuView method from here to the end of the class has an empty body, and
     * getTranslation returns an empty string whatever text it gets, so the row reacts to none of
     * these calls.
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
