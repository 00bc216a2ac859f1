/*
 * Renders one ingredient row. bind fills a check box, an optional image, the name and a signed
 * price from the ingredient's attributes, and wires click handling. The view fields are filled by
 * IngredientViewHolder_ViewBinding. The activity field must be assigned before bind, because Glide
 * scopes the image load to it. Taps on the row container and on the check box both go to
 * IngredientClickListener, each with its own code, so the listener can tell them apart. The
 * MenuView callbacks are empty here, and bind is the only method that renders.
 */
package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixravel.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callbacks.MultiCallback;
import core.AppConfig;
import core.AppSettings;
import menu.MenuView;
import com.bumptech.glide.request.RequestOptions;

public class IngredientViewHolder extends RecyclerView.ViewHolder implements MenuView {
    /**
     * Must be set before bind, since Glide.with(activity) supplies the context for the image
     * request.
     */
    public FragmentActivity activity;
    public MultiCallback presenter;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.check)
    CheckBox check;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.container)
    ConstraintLayout container;


    /**
     * This holder implements MenuView only to satisfy the interface: this and every callback below
     * do nothing, and getText returns "" for any key.
     */
    @Override
    public final void showLoading() {

    }

    @Override
    public final void showError(String error) {

    }

    @Override
    public final void setPresenter(Object presenter) {

    }

    @Override
    public final void setupTranslations() {

    }

    @Override
    public final void setupFonts() {

    }

    @Override
    public final void setupViews() {

    }

    @Override
    public final void setCartExpiry() {

    }

    @Override
    public final void onRequestError(String error, String tag) {

    }

    @Override
    public final void onResponse(String response, boolean successful) {

    }

    @Override
    public final void showCategory(MenuCategory cat) {

    }

    @Override
    public final void showMenuItems(List menuItems) {

    }

    @Override
    public final void showItemImage(MenuItem item, ImageView menuItemImage) {

    }

    @Override
    public final void showCategoryItem(MenuCategory cat, MenuItem menuItem) {

    }

    @Override
    public final void reset() {

    }

    @Override
    public final void showStores(ArrayList stores) {

    }

    @Override
    public final void showItem(MenuItem item) {

    }

    @Override
    public final void openItem(MenuItem item) {

    }

    @Override
    public final void showWithdrawReward(double withdrawReward) {

    }

    @Override
    public final void onSuccess(String response) {

    }

    @Override
    public final void showPoints(int points) {

    }

    @Override
    public final void selectCategory(int pos, MenuCategory category) {

    }

    @Override
    public final void showCampaign(Campaign campaign) {

    }

    @Override
    public final void refresh() {

    }

    @Override
    public final void refreshItem(MenuItem item) {

    }

    @Override
    public final void updateItem(MenuItem item) {

    }

    @Override
    public final void applyAtPosition(int pos, boolean applyToAll) {

    }

    @Override
    public final void showModifierGroups(ArrayList groupModifiers) {

    }

    @Override
    public final void showSpiciness(MenuItem item, MenuCategory menuCategory, double spiciness, int pos) {

    }

    @Override
    public final void selectItem(MenuCategory category, MenuItem menuItem) {

    }

    @Override
    public final void onCompleted(String response) {

    }

    @Override
    public final void showQueriedItems(ArrayList menuItems, boolean applyQuery) {

    }

    @Override
    public final void showEntries(ArrayList entries, boolean isMenuSync) {

    }

    @Override
    public final void showCategoryEntries(ArrayList entries, int cat_id, int page) {

    }

    @Override
    public final void showPagedEntries(int count, ArrayList entries, int total_pages, int current_page) {

    }

    @Override
    public final void finishView() {

    }

    @Override
    public final void hideLoading() {

    }

    @Override
    public final void showStore(Store store) {

    }

    @Override
    public final void showTaggedError(String error, String tag) {

    }

    @Override
    public final void showRelatedItems(ArrayList menuItems) {

    }

    @Override
    public final void onResult(String response) {

    }

    @Override
    public final void logEvent(String event, HashMap properties, String tag, double revenue) {

    }

    @Override
    public final String getText(String key) {
        return "";
    }

    public IngredientViewHolder(View itemView) {
        super(itemView);

    }

    public final void bind(Ingredient ingredient) {
        // The box is checked exactly when the selected flag is false, so the flag and the box
        // state are inverse.
        check.setChecked(!ingredient.getAttributes().isSelected());

        // Code 0 marks a tap on the whole row; the check box listener below gets code 1 for the
        // same ingredient.
        container.setOnClickListener(new IngredientClickListener(this, ingredient, 0));

        // An ingredient whose minimum is exactly 1 shows a disabled box that can't be toggled; a
        // minimum of 0 or 2 leaves it enabled.
        check.setEnabled(ingredient.getAttributes().getMinimum() != 1);

        check.setOnClickListener(new IngredientClickListener(this, ingredient, 1));

        String imageUrl = ingredient.getAttributes().getImage();
        // The null test runs first so the string calls after it can't throw. A URL that is empty,
        // the text "null" in any case, or contains default-image.png in any case (for example a
        // path ending in Default-Image.PNG) hides the image instead of loading it.
        if (imageUrl != null && !imageUrl.equalsIgnoreCase("null") && !imageUrl.isEmpty() && !imageUrl.toLowerCase().contains("default-image.png")) {
            // Fit-center scaling keeps the whole picture inside the view; automatic disk caching
            // leaves the choice of what to store to Glide.
            RequestBuilder load = (RequestBuilder) Glide.with(activity).load(imageUrl).apply(RequestOptions.fitCenterTransform())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            // The same listener class is used by the category holder, which passes code 1 instead
            // of 0.
            load.listener(new MenuCategoryImageListener(this, 0));

            // A recycled row may still be GONE from an earlier ingredient without an image, so
            // both branches set visibility explicitly.
            image.setVisibility(View.VISIBLE);
            load.into(image);
        } else {
            image.setVisibility(View.GONE);
        }
        name.setText(ingredient.getAttributes().getName());
        // The plus sign trails the price in right-to-left layouts and leads it otherwise. If
        // formatPrice returns 1.50, RTL shows 1.50+ and LTR shows +1.50.
        if (AppSettings.getInstance().isRtl()) {
            price.setText(AppConfig.formatPrice(ingredient.getAttributes().getPrice()) + "+");
        } else {
            price.setText("+" + AppConfig.formatPrice(ingredient.getAttributes().getPrice()));
        }
    }
}
