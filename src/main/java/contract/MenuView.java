/*
 * Declares the screen side of a menu screen as a flat set of callbacks with no default bodies, so
 * every implementer supplies each one, even those it leaves empty. Lists and maps arrive as raw
 * ArrayList, List and HashMap, so their element types are not checked when compiling and an
 * implementer casts what it reads.
 */
package contract;

import android.widget.ImageView;

import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** What a menu screen shows: the calls its presenter makes on it (the menu rows implement it too). */
public interface MenuView {
    /**
     * The presenter arrives as Object, so the implementer casts it to the type it expects; a wrong
     * type fails only at that cast.
     */
    void setPresenter(Object presenter);

    void setupViews();

    void setupFonts();

    void setupTranslations();

    void logEvent(String eventType, HashMap map, String identifier, double valueToSum);

    void showError(String error);

    void onMenuItemClicked(MenuItem menuItem, MenuCategory category, double originalPrice, int position);

    void showCategoryItem(MenuCategory category, MenuItem menuItem);

    void addMenuItem(MenuItem menuItem);

    void showMenuItem(MenuItem menuItem);

    void selectMenuItem(MenuCategory category, MenuItem menuItem);

    void updateMenuItem(MenuItem menuItem);

    void scrollToPosition(int position);

    void onCartUpdated();

    void showDialog(String text, String text2);

    void showStore(Store store);

    void showAlert(String text, String text2);

    void openMenuItem(MenuItem menuItem);

    void openUrl(String url);

    void showInfo(String text);

    void showMenuItems(ArrayList menuItems, boolean dontHidePopular);

    void updateMenuItems(ArrayList menuItems);

    void showCategoryList(ArrayList categories, boolean dontHidePopular);

    /**
     * Takes the list plus a selected category position and a selected item position; nothing here
     * checks them against the list's size, so an implementer must handle positions outside it.
     */
    void showCategoriesAt(int position, ArrayList categories, int selectedCategoryPosition, int selectedMenuItemPosition);

    void showCategories(ArrayList categories);

    void updateCategories(ArrayList categories);

    void showCategoriesWithSeeAll(ArrayList categories, int seeAllPosition, int popularId);

    /**
     * The only member that returns a value: the presenter gets translated text back from the view
     * instead of only sending it calls.
     */
    String getTranslation(String text);

    void openMenuItemWithImage(MenuItem menuItem, ImageView imageView);

    void hideLoading();

    void showMessage(String text);

    void showLoading();

    void showDiscount(double discount);

    void hideDiscount();

    void showCampaign(Campaign campaign);

    void refreshMenu();

    void openItemAt(int adapterPosition, boolean skipPublishNotice);

    void openItemById(String itemId, boolean skipPublishNotice);

    void selectCategory(int position, MenuCategory category);

    void showCategory(MenuCategory category);

    void setCartExpiry();

    void showPopular(List popular);
}
