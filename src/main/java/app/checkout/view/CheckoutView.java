/*
 * Operations a checkout screen provides on top of BaseView: loading dialogs and progress, errors,
 * messages and warnings, and store lists and details. It also covers pickup and delivery
 * addresses, order status and progress, car details, and map output such as markers, locations and
 * routes. Several parameters are raw ArrayList or Set, so the interface fixes no element type and
 * implementers must cast the contents themselves.
 */
package app.checkout.view;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;

import images.ImageLoadCallback;

import base.BaseView;

import java.util.ArrayList;
import java.util.Set;

public interface CheckoutView extends BaseView {
    void hideLoadingDialog();

    void showOrderDetails(OrderDetails orderDetails);

    /**
     * A raw ArrayList: the element type is not enforced here.
     */
    void showStoreList(ArrayList stores);

    void showAddress(Address address);

    void showStore(Store store);

    void showLocation(LatLng location);

    void showMessage(String message);

    void showWarning(String warning);

    void showStoreDetail(Store store, String distance);

    void showDeliveryAddress(Address address);

    void showOrderStatus(OrderStatus orderStatus);

    void showPickupAddress(Address address);

    void updateStoreAt(int position, Store store);

    /**
     * A raw Set, so the filter element type is left to the caller and the implementer.
     */
    void showFilters(Set filters);

    /**
     * Takes both the full facility list and the selected ones as separate raw lists.
     */
    void showFacilities(ArrayList facilities, ArrayList selected);

    void showText(String text);

    void setAddress(Address address, boolean enabled);

    void showProgress(String text);

    void showInfoDialog(String title, String message);

    void showOrderProgress(OrderStatus orderStatus, ArrayList status);

    void showNote(String note);

    void clearSelection();

    void showMarker(LatLng location, String name);

    void showLabel(String label);

    /**
     * The caller supplies both endpoints and the bounds b; the view does not compute them.
     */
    void showRoute(OrderType orderType, LatLng start, LatLng end, LatLngBounds b);

    /**
     * The result arrives through the callback rather than as a return value.
     */
    void preloadImage(String imgUrl, ImageLoadCallback callback);

    void showError(String error);

    void showLoadingDialog();

    void showCarDetails(CustomerCar car);

    void showStoreResults(ArrayList stores, ArrayList filters);

    /**
     * Receives the store together with its position and a selected flag, so one row can be updated
     * without rebinding the list.
     */
    void updateStoreSelection(int position, Store store, boolean selected);

    void setPickupAddress(Address address, boolean callback);
}
