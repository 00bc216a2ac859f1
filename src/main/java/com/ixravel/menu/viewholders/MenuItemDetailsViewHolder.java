/*
 * Renders the detail card of one menu item. setData takes a MenuItem and fills the name, calories,
 * allergen chips, description, size picker, modifier groups and ingredients, then reveals the
 * content after a short delay. setupViews must run first to give the three lists their layout
 * managers, and activity and presenter must already be assigned. presenter is cast to
 * MenuCategoryController: its menuItem decides whether the modifier and ingredient sections
 * appear, while the passed item supplies the data. bindSizes picks between inline size cards and a
 * scrolling list, and size, modifier and ingredient events go to listener objects that receive
 * this holder.
 */
package com.ixravel.menu.viewholders;

import helpers.AppHelpers;

import menu.MenuCategoryController;
import menu.MenuPresenter;
import menu.MenuView;

import adapters.BaseViewHolder;
import adapters.IngredientAdapter;
import app.adapters.ModifierAdapter;
import app.adapters.MultiTypeAdapter2;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixravel.R;
import com.google.android.material.card.MaterialCardView;
import com.nex3z.flowlayout.FlowLayout;
import com.ixravel.menu.views.MenuItemActivity;
import com.ixravel.solosdk.api.models.objects.Allergen;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.VisibilityConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.callbacks.MultiCallback;
import typefaces.FontFactory;
import sizing.SizeListener;
import images.ImageLoadListener;
import com.bumptech.glide.request.RequestOptions;
import core.AppConfig;
import core.AppManager;
import core.AppSettings;

public class MenuItemDetailsViewHolder extends BaseViewHolder implements MenuView {


    /**
     * Must be a MenuCategoryController at runtime, because setData casts it to read its menuItem.
     */
    public MenuPresenter presenter;
    /**
     * Context for Glide loads, inflation and colors; must be set before setData or bindSizes.
     */
    public FragmentActivity activity;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sizesRecyclerView)
    RecyclerView sizesRecyclerView;
    @BindView(R.id.sizesContainer)
    LinearLayout sizesContainer;

    @BindView(R.id.ingredientsRecyclerView)
    RecyclerView ingredientsRecyclerView;

    @BindView(R.id.ingredientsLabel)
    TextView ingredientsLabel;

    @BindView(R.id.allergensContainer)
    FlowLayout allergensContainer;

    @BindView(R.id.calories)
    TextView calories;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.modifierGroupsRecyclerView)
    RecyclerView modifierGroupsRecyclerView;

    @BindView(R.id.card)
    CardView card;

    @BindView(R.id.shimmer)
    ShimmerFrameLayout shimmer;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /* ADAPTERS */
    public MultiTypeAdapter2 sizesAdapter;
    /**
     * Each adapter is replaced whenever setData or bindSizes reaches the branch that builds it, so
     * the holder keeps only the latest one.
     */
    public IngredientAdapter ingredientsAdapter;
    public ModifierAdapter modifierGroupsAdapter;

    public MenuItemDetailsViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Among the MenuView methods only setupFonts and setupViews have bodies; the rest are empty,
     * and getText returns "" for any key.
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
        name.setTypeface(FontFactory.TITLE.bold);
    }

    @Override
    public final void setupViews() {
        // A RecyclerView lays nothing out without a layout manager, so this must run before
        // setData attaches adapters. Sizes scroll sideways, while modifier groups and ingredients
        // stack vertically.
        sizesRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        modifierGroupsRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        ingredientsRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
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

    @Override
    public final void setData(Object data) {
        // Any object other than a MenuItem throws ClassCastException here.
        MenuItem item = (MenuItem) data;

        shimmer.setVisibility(View.GONE);
        name.setText(item.getName(AppSettings.getInstance().getLanguage()));

        /**
         * Set the calories
         */
        String calorieString = item.getCalories();
        int calorieCount = item.getCalorieCount();
        // The text value wins when usable; text that is null, empty, or trims to "null" or "0"
        // falls through to the numeric count. For example, text " 0 " with count 250 shows the
        // translated label followed by 250, and text null with count 0 hides the row.
        if (calorieString != null && !calorieString.isEmpty() && !calorieString.trim().equals("null") && !calorieString.trim().equals("0")) {
            calories.setText(AppManager.getInstance().getTranslations("calories") + " " + calorieString);
            calories.setVisibility(View.VISIBLE);
        } else if (calorieCount != 0) {
            calories.setText(AppManager.getInstance().getTranslations("calories") + " " + calorieCount);
            calories.setVisibility(View.VISIBLE);

        } else {
            calories.setVisibility(View.GONE);
        }

        /***
         * Render the allergens
         */
        allergensContainer.setRtl(AppSettings.getInstance().isRtl());
        // Clears the chips of a previous bind so that rebinding doesn't duplicate allergens.
        allergensContainer.removeAllViews();
        for (Allergen allergen : item.getAllergens()) {
            // Inflated without attaching to the parent, then added explicitly at the end of the
            // loop once its icon and label are filled.
            View allergenItem = LayoutInflater.from(itemView.getContext()).inflate(2131558674, allergensContainer, false);
            ImageView allergenImage = allergenItem.findViewById(2131362759);
            String imageUrl = allergen.getAttributes().getIcon(AppSettings.getInstance().getLanguage());
            // Applies the same URL rejection as the other holders. A rejected icon gets a fallback
            // drawable but is then hidden, so only the label shows.
            if (imageUrl != null && !imageUrl.equalsIgnoreCase("null") && !imageUrl.isEmpty() && !imageUrl.toLowerCase().contains("default-image.png")) {
                // skipMemoryCache(false) keeps the memory cache in use, so an icon repeated across
                // items can be served from memory.
                RequestBuilder load = (RequestBuilder) ((RequestBuilder) Glide.with(activity).load(imageUrl).apply(RequestOptions.fitCenterTransform())
                        .skipMemoryCache(false))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

                load.listener(new ImageLoadListener(allergenImage, 0));
                load.into(allergenImage);
            } else {
                allergenImage.setImageResource(2131230850);
                allergenImage.setVisibility(View.GONE);
            }

            TextView label = allergenItem.findViewById(2131364059);
            label.setTypeface(FontFactory.TITLE.regular);
            // The label uses the translation for the current app language, the same language that
            // chose the icon.
            label.setText(allergen.getAttributes().getName().getValue(AppSettings.getInstance().getLanguage()));

            allergensContainer.addView(allergenItem);
        }

        /**
         * Description
         */
        String descriptionString = item.getAttributes().getDescription();
        // Only the exact lowercase text "null" counts as missing here, unlike the case-insensitive
        // test applied to image URLs.
        if (descriptionString != null && !descriptionString.isEmpty() && !descriptionString.equals("null")) {
            description.setText(descriptionString);
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }
        bindSizes(item);

        /**
         * Set up the adapter for the modifier groups
         */
        if (((MenuCategoryController) presenter).menuItem.getModifierGroups().size() > 0) {
            // This section's visibility follows the presenter's menuItem, not the item passed in,
            // while the map below is built from the item's own groups.
            HashMap<Integer, Boolean> groups = new HashMap<>();
            for (ModifierGroup modifierGroup : item.getModifierGroups()) {
                // Maps each group's position to whether it has no free modifiers; groups with free
                // counts 0 and 2 give {0: true, 1: false}. indexOf returns the first equal
                // element, so two groups that compare equal share one key.
                groups.put(item.getModifierGroups().indexOf(modifierGroup), modifierGroup.getAttributes().getFreeModifiersCount() == 0);
            }

            modifierGroupsAdapter = new ModifierAdapter(activity, presenter, groups);
            // Code 4 and the item go to the modifier listener, so it acts on this item's groups.
            modifierGroupsAdapter.listener = new ModifierGroupsListener(4, MenuItemDetailsViewHolder.this, item);
            modifierGroupsRecyclerView.setAdapter(modifierGroupsAdapter);

            modifierGroupsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            modifierGroupsRecyclerView.setVisibility(View.GONE);
        }


        /**
         * Set up the adapter for the ingredients
         */
        if (((MenuCategoryController) presenter).menuItem.getIngredients().size() > 0) {
            // As with modifier groups, visibility follows the presenter's menuItem; the label text
            // comes from the translation table.
            ingredientsLabel.setText(AppManager.getInstance().getTranslations("ingredients"));
            ingredientsAdapter = new IngredientAdapter(activity, presenter);
            // Code 2 identifies ingredient events when they come back to this holder through the
            // callback.
            ingredientsAdapter.listener = new MultiCallback(MenuItemDetailsViewHolder.this, 2);
            ingredientsRecyclerView.setAdapter(ingredientsAdapter);

            ingredientsLabel.setVisibility(View.VISIBLE);
            ingredientsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            ingredientsLabel.setVisibility(View.GONE);
            ingredientsRecyclerView.setVisibility(View.GONE);
        }


        /**
         * Show the content
         */
        card.setVisibility(View.VISIBLE);
        // new Handler() binds to the calling thread's Looper, so setData must run on a looper
        // thread such as the main thread. The runnable fires 200 ms later with this holder.
        new Handler().postDelayed(new ContentRevealRunnable(this), 200);

    }

    /**
     * Render the sizes
     *
     * @param item MenuItem object
     */
    public final void bindSizes(MenuItem item) {
        // getSizes() is dereferenced without a check, so every item passed here needs a size
        // group.
        VisibilityConfig config = item.getSizes().getAttributes().getVisibilityConfig();
        // An initial value of "hidden" in any case hides both size views and returns before a new
        // adapter is made, so sizesAdapter keeps whatever an earlier call set.
        if (config != null && config.getInitialValue() != null && config.getInitialValue().equalsIgnoreCase("hidden")) {
            sizesContainer.setVisibility(View.GONE);
            sizesRecyclerView.setVisibility(View.GONE);
            return;
        }
        // Builds a fresh adapter on each call, and its SizeListener gets this holder with code 1.
        sizesAdapter = new MultiTypeAdapter2(activity, presenter);
        sizesAdapter.setExtra(new SizeListener(MenuItemDetailsViewHolder.this, 1));
        sizesRecyclerView.setAdapter(sizesAdapter);
        // Drops the cards of the previous bind before new ones are added.
        sizesContainer.removeAllViews();

        // With zero or one size item there is nothing to choose, so the else branch hides both
        // views.
        if (item.getSizes().getModifierItems().size() > 1) {
            // Three or fewer sizes are drawn as inline cards, and more go to the scrolling list; a
            // sizeCount of 2 gives cards, while 5 gives the list.
            if (AppHelpers.sizeCount(item) <= 3) {
                Iterator sizes = AppHelpers.sizeItems(item).iterator();
                while (sizes.hasNext()) {
                    ModifierItem size = (ModifierItem) sizes.next();
                    View sizeItem = LayoutInflater.from(activity).inflate(2131558739, sizesContainer, false);
                    // The size id is stored on the inflated view and on the container inside it.
                    // The click listener receives only this holder, so the tapped size can be read
                    // from the clicked view's tag.
                    sizeItem.setTag((size.getId()));
                    MaterialCardView materialCardView = sizeItem.findViewById(2131362151);
                    // The selected size gets an accent stroke 2 dp wide, and the others get a
                    // transparent zero-width stroke, so every card's outline is set explicitly.
                    if (size.getAttributes().isSelected()) {
                        materialCardView.setStrokeColor(AppConfig.getAccentColor(activity));
                        materialCardView.setStrokeWidth(AppConfig.dpToPx(activity, 2));
                    } else {
                        materialCardView.setStrokeColor(ContextCompat.getColor(activity, android.R.color.transparent));
                        materialCardView.setStrokeWidth(0);
                    }
                    ConstraintLayout sizeContainer = sizeItem.findViewById(2131362329);
                    sizeContainer.setTag(size.getId());
                    sizeContainer.setOnClickListener(new SizeClickListener(MenuItemDetailsViewHolder.this));
                    // This local name shadows the holder's name field; inside the loop it is the
                    // card's own label.
                    TextView name = sizeItem.findViewById(2131363141);
                    name.setTypeface(FontFactory.TITLE.bold);
                    String sizeName = size.getAttributes().getTranslatedName().getValue(AppSettings.getInstance().getLanguage());
                    name.setText(sizeName);
                    sizesContainer.addView(sizeItem);
                }

                sizesContainer.setVisibility(View.VISIBLE);
                sizesRecyclerView.setVisibility(View.GONE);

            } else {
                // The list path refreshes the newly created adapter and shows the list in place of
                // the cards.
                sizesAdapter.notifyDataSetChanged();
                sizesContainer.setVisibility(View.GONE);
                sizesRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            sizesContainer.setVisibility(View.GONE);
            sizesRecyclerView.setVisibility(View.GONE);
        }
    }
}
