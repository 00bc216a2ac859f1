package menu;

import adapters.HomeAdapterListener;
import api.ApiClient;
import api.StoreApi;
import apiservice.MenuService;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import core.AppManager;
import core.AppSettings;
import helpers.AppHelpers;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import network.ApiParams;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The presenter of the home and menu screens: the menu of the chosen store, the home lists (popular now, latest
 * offers, favourites, order again), search, and the item a screen opens. Data comes from the server
 * ({@link MenuService}); each answer reaches a {@link PresenterCallback} and then the view.
 */
public class MenuCategoryController implements MenuPresenter {
    /** The view; {@link #listener} and {@link #handler} are the same view, as the menu rows reach it. */
    public final MenuView listener;
    public final MenuView handler;

    public final ArrayList<Object> menuCategories = new ArrayList<>();
    /** All categories of the menu (the search needs them loaded). */
    public final ArrayList<Object> categories = menuCategories;
    /** Categories matching the menu's filter; empty when no filter applies. */
    public final ArrayList<Object> filteredCategories = new ArrayList<>();
    /** The concept (brand) whose categories show; 0 is the whole menu. */
    public int selection;
    /** Every item of the menu, for search. */
    public final ArrayList<Object> menuItems = new ArrayList<>();
    public final ArrayList<Object> bestSellers = new ArrayList<>();
    public final ArrayList<Object> favorites = new ArrayList<>();
    public final ArrayList<Object> recentOrders = new ArrayList<>();
    /** The promotions (latest offers); {@link #campaigns} is the same list as the menu's coupon rows read it. */
    public final ArrayList<Object> latestOffersList = new ArrayList<>();
    public final ArrayList<Object> campaigns = latestOffersList;
    /** A copy of the cart's item count (AppManager holds the cart). */
    public int cartItemCount;
    /** The category and item a screen opens (the home screen's deep link, the item details). */
    public MenuCategory menuCategory;
    public MenuItem menuItem;

    public MenuCategoryController(MenuView view) {
        listener = view;
        handler = view;
    }

    /** The view's start: its views, fonts and texts set up (the cart count first: the views read it). */
    public void start() {
        refreshCart();
        listener.setupViews();
        listener.setupFonts();
        listener.setupTranslations();
    }

    private MenuService service() {
        return (MenuService) ApiClient.getInstance().service;
    }

    private void send(Call<ResponseBody> call, int kind) {
        ApiClient.getInstance().enqueue(call, new PresenterCallback(this, kind));
    }

    /** Loads the menu of the chosen store: categories (kind 7), then items (kind 8), then shows them. */
    public void loadMenu(boolean home, boolean showLoading, boolean deepLink, boolean refresh, boolean filter) {
        send(service().getMenuCategories(ApiParams.instance.buildParams(), AppManager.getCurrentStoreId()), 7);
    }

    /** A menu screen's start (popular now, the menu): its view set up, then the menu loaded. */
    public void loadMenu() {
        start();
        loadMenu(false, false, false, false, false);
    }

    public void reloadMenu(boolean refresh) {
        loadMenu(false, true, false, refresh, true);
    }

    void loadMenuItems() {
        send(service().getMenuItems(ApiParams.instance.buildParams(), AppManager.getCurrentStoreId()), 8);
    }

    /** The screen asks for the user's location (the host screen does the asking). */
    public void requestLocation() {
        AppManager.getInstance().setShouldRequestLocation(true);
    }

    public void refreshCart() {
        cartItemCount = AppManager.getInstance().getCartItemCount();
    }

    /**
     * A list's "add": one [item] at its price goes in the cart, and the view tells of it (cart count, toast); a combo
     * or an item that must be customised opens its screen instead (the combo builder, the item details).
     */
    public void addToCart(MenuItem item) {
        if (item.isCombo() || item.isMustBeCustomized()) {
            loadMenuItem(item.getId());
            return;
        }
        listener.addToCart(item, null, item.getPrice(AppManager.getInstance().getOrderStore()), 1);
        refreshCart();
        listener.setCartExpiry();
        listener.logAddToCartEvent();
        listener.trackItemAdded(item);
        listener.showItemDetails(item);
    }

    /** The signed-in customer's favourite items (kind 3); nothing for a guest. */
    public void loadFavorites(int page, boolean refresh) {
        String customerId = AppHelpers.requestParameter();
        if (!customerId.isEmpty()) send(service().getFavorites(ApiParams.instance.buildParams(), customerId, page), refresh ? 10 : 3);
    }

    /** The items of the signed-in customer's past orders (kind 4). */
    public void loadRecentOrders() {
        String customerId = AppHelpers.requestParameter();
        if (!customerId.isEmpty()) send(service().getOrderedItems(ApiParams.instance.buildParams(), customerId), 4);
    }

    /** Opens the category [categoryId] of the menu (the view gets it with its position, -1 before the menu loaded). */
    public void loadCategory(String categoryId) {
        for (Object category : menuCategories) {
            if (categoryId.equals(((MenuCategory) category).getId())) menuCategory = (MenuCategory) category;
        }
        if (menuCategory == null || !categoryId.equals(menuCategory.getId())) {
            menuCategory = new MenuCategory();
            menuCategory.setId(categoryId);
        }
        handler.onCategorySelected(menuCategories.indexOf(menuCategory), menuCategory);
    }

    @Override
    public void loadSliderCategory(String categoryId) {
        if (categoryId != null && !categoryId.isEmpty()) loadCategory(categoryId);
    }

    /** Fetches the item [menuItemId] (kind 6); the view then opens it in its category. */
    public void loadMenuItem(String menuItemId) {
        send(service().getMenuItemById(ApiParams.instance.buildParams(), menuItemId), 6);
    }

    /** Opens the chosen {@link #menuCategory} and {@link #menuItem} (a deep link). */
    public void loadSelectedItem(boolean showLoading) {
        if (menuCategory != null && menuItem != null) handler.showMenuItem(menuCategory.getId(), menuItem.getId());
    }

    /** The chosen store, fresh from the server (kind 9). */
    public void loadStoreDetails() {
        String storeId = AppManager.getCurrentStoreId();
        if (storeId != null) send(((StoreApi) ApiClient.getInstance().service).getStore(ApiParams.instance.buildParams(), storeId), 9);
    }

    /** The delivery address the order goes to. */
    public void loadDeliveryDetails() {
        Address address = AppManager.getInstance().getOrderAddress();
        String line = address != null ? address.getAttributes().getLine1() : AppManager.getInstance().getOrderDeliveryAddress();
        if (line != null) handler.onAddressChanged(line);
    }

    /** The menu's items whose name (in the user's language) contains [query], ignoring case. */
    public void searchForItems(String query) {
        String language = AppSettings.getInstance().getLanguage();
        ArrayList<Object> found = new ArrayList<>();
        for (Object item : menuItems) {
            String name = ((MenuItem) item).getName(language);
            if (name != null && name.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) found.add(item);
        }
        handler.showSearchResults(found);
    }

    public ArrayList<Object> filterCategories(ArrayList<Object> categories) {
        return new ArrayList<>(categories);
    }

    public List<Object> categoriesFor(int selection) {
        return menuCategories;
    }

    public ArrayList<Object> userBestSellers() {
        return onMenu(bestSellers);
    }

    public ArrayList<Object> userFavorites() {
        return onMenu(favorites);
    }

    public ArrayList<Object> userRecentOrders() {
        return onMenu(recentOrders);
    }

    /** The items of [items] that the chosen store's menu has (all of them until the menu has loaded). */
    private ArrayList<Object> onMenu(ArrayList<Object> items) {
        if (menuItems.isEmpty()) return items;
        HashSet<String> ids = new HashSet<>();
        for (Object item : menuItems) ids.add(((MenuItem) item).getId());
        ArrayList<Object> result = new ArrayList<>();
        for (Object item : items) if (ids.contains(((MenuItem) item).getId())) result.add(item);
        return result;
    }

    public int modifierItemCount(ModifierGroup group) {
        return group.getModifierItems().size();
    }

    public int countSelected(ModifierGroup group) {
        int count = 0;
        for (ModifierItem item : group.getModifierItems()) if (item.getAttributes().isSelected()) count++;
        return count;
    }

    /** The item's picks changed: the view shows it again. */
    public void updateItem(MenuItem item, int position) {
        handler.onItemUpdated(item);
    }

    void showHomeLists() {
        if (handler instanceof HomeAdapterListener) {
            boolean store = AppManager.getCurrentStoreId() != null;
            ((HomeAdapterListener) handler).showBestSellers(store ? userBestSellers() : bestSellers);
        }
    }
}
