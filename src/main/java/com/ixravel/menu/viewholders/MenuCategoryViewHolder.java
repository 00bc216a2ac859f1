/*
 * Renders one menu category tile. bind applies the title font, attaches a click dispatcher
 * carrying the category, loads an image that falls back to a fixed default picture, sets the name,
 * and shows or hides a selection indicator. The activity field must be set before bind because
 * Glide scopes the load to it, and the view fields are filled by
 * MenuCategoryViewHolder_ViewBinding. Of the MenuView methods, only setupFonts does anything. bind
 * calls it itself, so every rebind reapplies the font.
 */
package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixravel.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import menu.MenuPresenter;
import menu.MenuView;
import app.listeners.ClickDispatcher;
import typefaces.FontFactory;
import core.AppConfig;
import com.bumptech.glide.request.RequestOptions;

/**
 * View holder for a menu category
 **/
public class MenuCategoryViewHolder extends RecyclerView.ViewHolder implements MenuView {
    /**
     * Must be assigned before bind; it is the Glide request context.
     */
    public FragmentActivity activity;
    public MenuPresenter presenter;
    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.shimmer)
    ShimmerFrameLayout shimmer;
    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.indicator)
    View indicator;

    public MenuCategoryViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Only setupFonts below has a body; every other MenuView callback in this holder is empty, and
     * getText returns "" for any key.
     */
    @Override
    public final void hideLoading() {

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
        // Applies the bold title typeface. bind calls this on each bind, so callers don't have to.
        name.setTypeface(FontFactory.TITLE.bold);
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

    @Override
    public final void showLoading() {

    }

    /**
     * Bind the category and render
     *
     * @param category MenuCategory object
     */
    public final void bind(MenuCategory category, boolean isSelected) {
        setupFonts();
        // Code 1 and the category travel with the dispatcher, so the click handler receives the
        // tapped category without looking it up by adapter position.
        container.setOnClickListener(new ClickDispatcher(1, MenuCategoryViewHolder.this, category));

        /**
         * Render the category
         */
        String imageUrl = category.getAttributes().getImage();
        // Uses the same rejection rules as the ingredient row: null, "null" in any case, empty, or
        // a default-image.png path. Here a rejected URL is not hidden but replaced by the fixed
        // default image, and an accepted one is first passed through AppConfig.imageUrl.
        if (imageUrl != null && !imageUrl.equalsIgnoreCase("null") && !imageUrl.isEmpty() && !imageUrl.toLowerCase().contains("default-image.png")) {
            imageUrl = AppConfig.imageUrl(imageUrl);
        } else {
            imageUrl = "https://cdn.menuapp.example/system/default-image.png";
        }

        // Center-crop fills the whole tile and trims the overflow; the disk cache strategy is left
        // to Glide.
        RequestBuilder load = ((RequestBuilder) Glide.with(activity).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).apply(RequestOptions.centerCropTransform());
        // Code 1 here versus 0 in the ingredient row tells the shared listener which kind of
        // holder it serves.
        load.listener(new MenuCategoryImageListener(MenuCategoryViewHolder.this, 1));

        load.into(image);

        name.setText(category.getAttributes().getName());

        // INVISIBLE rather than GONE keeps the indicator's space, so selecting a category doesn't
        // shift the tile's content. Both states are set because holders are recycled between
        // categories.
        if (isSelected) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }
    }
}
