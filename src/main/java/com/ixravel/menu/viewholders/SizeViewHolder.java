/*
 * Shows one size choice as a RecyclerView row with a checkbox, a name and a formatted price, and
 * routes taps to SizeItemClickListener objects. SizeViewHolder_ViewBinding fills the view fields
 * from the row layout before bind is used. bind sets the checkbox from the modifier's selection
 * flag and gives the container and the checkbox each a new listener, told apart by the last
 * argument. The MenuView methods have empty bodies.
 */
package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.Store;

import contract.MenuView;

import sizing.SizeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import core.AppConfig;
import core.AppSettings;

public class SizeViewHolder extends RecyclerView.ViewHolder implements MenuView {

    /**
     * These four ids must match the lookups in SizeViewHolder_ViewBinding; check reuses the id
     * that the modifier holders bind as an ImageView, and here it is cast to CheckBox.
     */
    @BindView(2131362329)
    ConstraintLayout container;

    @BindView(2131362233)
    CheckBox check;

    @BindView(2131363141)
    TextView name;

    @BindView(2131363440)
    TextView price;

    /**
     * Only hands the row view to RecyclerView.ViewHolder; the view fields are assigned later by
     * SizeViewHolder_ViewBinding.
     */
    public SizeViewHolder(View itemView) {
        super(itemView);
    }

    public SizeListener listener;

    /**
     * The listeners receive this holder, the modifier and a code: 0 for a tap anywhere on the
     * container and 1 for a tap on the checkbox itself.
     */
    public final void bind(int groupPosition, ModifierGroup group, int modifierPosition, ModifierItem modifier) {

        // A CheckBox toggles its own state when tapped, before its click listener runs, so what it
        // shows matches isSelected again only once the row is bound anew.
        check.setChecked(modifier.getAttributes().isSelected());


        // New listeners replace the recycled ones, so a tap always reports the modifier from the
        // latest bind.
        container.setOnClickListener(new SizeItemClickListener(this, modifier, 0));
        check.setOnClickListener(new SizeItemClickListener(this, modifier, 1));

        // The name is looked up in the translated-name values by the language AppSettings reports
        // at bind time.
        name.setText(modifier.getAttributes().getTranslatedName().getValue(AppSettings.getInstance().getLanguage()));
        // The price appears exactly as formatPrice returns it, with no plus sign, and a zero price
        // is still shown, unlike in the modifier rows.
        price.setText(AppConfig.formatPrice(modifier.getAttributes().getPrice()));

    }


    /**
     * Every MenuView method from here on has an empty body, and getTranslation returns an empty
     * string for any text.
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
