/*
 * Handles responses for MainPresenter, reading each JSON body according to the type fixed at
 * construction and passing results to the presenter's activity as a MainView. The types form a
 * chain. A type-2 response loads an order and, depending on its status sequence, either requests
 * its ratings with a type-0 callback or starts tracking it. Type 0 stores the ratings and requests
 * the order's "ratings" relation with a type-3 callback, and type 3 decides whether to show the
 * rating prompt. The same class also serves as an activity-result callback, where the target is a
 * MainActivity instead.
 */
package app.cart.tasks

import network.ApiParams

import android.app.Activity
import android.webkit.URLUtil

import com.ixravel.main.MainActivity
import com.ixravel.solosdk.api.models.objects.OrderHistory
import com.ixravel.solosdk.api.models.objects.OrderStatusType
import com.ixravel.solosdk.api.models.objects.cms.CmsPage
import com.ixravel.util.handler.ErrorHandler

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import core.AppConfig
import core.AppManager
import settings.ReportManager
import api.ApiClient
import endpoints.OrderApi
import json.GsonProvider
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import tracking.TrackingClient
import app.relay.ResultHandler

/**
 * target is cast on each call according to type, so it must be a MainPresenter for every onSuccess
 * and onError path and a MainActivity for onActivityResult, or the cast throws.
 */
class ApiResponseCallback(private val target: Any, private val type: Int) : ResultHandler,
    ActivityResultCallback<Any?> {
    override fun onSuccess(response: Any?) {
        when (type) {
            0 -> {
                val presenter = target as MainPresenter
                // Ratings are cleared before parsing, so a missing "data" array leaves the list
                // empty instead of holding ratings from an earlier order.
                presenter.ratings.clear()
                try {
                    val jsonObject = JSONObject(response.toString())
                    val responseArray = jsonObject.optJSONArray("data")
                    if (responseArray != null) {
                        // Only JSONException is caught below, so an error thrown by Gson while
                        // parsing into the RatingListToken type propagates out of this method.
                        presenter.ratings.addAll(
                            GsonProvider.getGson().fromJson(
                                responseArray.toString(),
                                RatingListToken().type
                            )
                        )
                    }
                    // The type-3 callback force-unwraps presenter.order, and it is created only
                    // after this check has seen a non-null order.
                    if (presenter.ratings.isNotEmpty() && presenter.order != null) {
                        val apiClient = ApiClient.getInstance()
                        apiClient.execute(
                            (apiClient.service as OrderApi).getOrderRelation(
                                ApiParams.instance
                                    .buildParams(), presenter.order!!.id, "ratings"
                            ), ApiResponseCallback(presenter, 3)
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    AppConfig.logError(e.message)
                }
            }

            1 -> {
                val presenter = target as MainPresenter
                val pages = ArrayList<CmsPage>()
                try {
                    val jsonObject = JSONObject(response.toString())
                    val responseArray = jsonObject.optJSONArray("data")
                    // With a missing or empty "data" array the branch returns before showCmsPages,
                    // so the view is not updated. If every page is filtered out, showCmsPages is
                    // still called, with an empty list.
                    if (responseArray == null || responseArray.length() <= 0) {
                        return
                    }
                    // A page is kept only if URLUtil accepts its non-empty URL. For kept labels
                    // "About", "Calories" and "Calories Extra", only "Calories" goes to
                    // showCaloriesPage and the list gets the other two; matching lower-cases in
                    // the default locale, so "CALORIES" counts too.
                    var hasCalories = false
                    for (i in 0 until responseArray.length()) {
                        val page = CmsPage().parse(responseArray.getJSONObject(i))

                        val url = page.attributes.url
                        if (url != null && url.isNotEmpty() && URLUtil.isValidUrl(url)) {
                            // only the first calories page is shown separately
                            if (!hasCalories) {
                                if (page.attributes != null
                                    && page.attributes.label != null
                                    && page.attributes.label.lowercase(Locale.getDefault())
                                        .contains("calories")
                                ) {
                                    (presenter.activity as MainView).showCaloriesPage(page)
                                    hasCalories = true
                                } else {
                                    pages.add(page)
                                }
                            } else {
                                pages.add(page)
                            }
                        }
                    }
                    (presenter.activity as MainView).showCmsPages(pages)
                } catch (e: Exception) {
                    // This branch catches any Exception, so a parse or cast failure part-way
                    // through only prints a trace, and showCmsPages is skipped.
                    e.printStackTrace()
                }
            }

            2 -> {
                val presenter = target as MainPresenter
                try {
                    val jsonObject = JSONObject(response.toString())
                    val responseArray = jsonObject.optJSONArray("data")
                    if (responseArray != null && responseArray.length() > 0) {
                        // Only the first element of "data" is used, and it replaces the
                        // presenter's order even when its status leads to no further request.
                        presenter.order = OrderHistory.parse(responseArray.getJSONObject(0))
                        if (presenter.order!!.sequence <= OrderStatusType.FINISHED.value) {
                            // Sequences from ARRIVED_AT_CUSTOMER up to FINISHED request ratings.
                            // Otherwise, a sequence below FINISHED starts a tracking listener with
                            // an OrderCallback of type 0. Sequences above FINISHED do neither.
                            if (presenter.order!!.sequence >= OrderStatusType.ARRIVED_AT_CUSTOMER.value
                                && presenter.order!!.sequence <= OrderStatusType.FINISHED.value
                            ) {
                                // The "OrderRatings" preference defaults to true. Type 3 sets it
                                // to false once a ratings relation comes back empty, and after
                                // that no ratings request is made from here.
                                if (AppManager.getInstance().preferences.getBoolean(
                                        "OrderRatings",
                                        true
                                    ) && presenter.order != null
                                ) {
                                    val apiClient = ApiClient.getInstance()
                                    apiClient.execute(
                                        (apiClient.service as OrderApi)
                                            .getRatings(ApiParams.instance.buildParams(), presenter.order!!.id),
                                        ApiResponseCallback(
                                            presenter,
                                            0
                                        )
                                    )
                                }
                            } else if (presenter.order!!.sequence < OrderStatusType.FINISHED.value) {
                                TrackingClient.shared.orders()
                                    .listen(
                                        presenter.order!!.id, OrderCallback(
                                            presenter,
                                            0
                                        )
                                    )
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    AppConfig.logError(e.message)
                }
            }

            3 -> {
                val presenter = target as MainPresenter
                try {
                    val jsonObject = JSONObject(response.toString())
                    val responseArray = jsonObject.optJSONArray("data")
                    // Only a present but empty relation array turns the preference off and may
                    // show the prompt; a missing "data" key or a non-empty array changes nothing.
                    if (responseArray != null && responseArray.length() == 0) {
                        val prefEditor = AppManager.getInstance().preferences.edit()
                        prefEditor.putBoolean("OrderRatings", false)
                        prefEditor.apply()
                        if (!AppManager.getInstance().getRatedOrderIds()
                                .contains(presenter.order!!.id)
                        ) (presenter.activity as MainView).showOrderRating(
                            presenter.order!!.id,
                            presenter.ratings
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    AppConfig.logError(e.message)
                }
            }

            4 -> ((target as MainPresenter).activity as MainView).showMessage(
                AppManager.getInstance()
                    .getTranslations("order_rating_sent")
            )

            else -> try {
                // Reads meta.pagination.total, so {"meta":{"pagination":{"total":7}}} sets the
                // count to 7. If any level is missing, the get call throws and the count stays
                // unchanged.
                val jsonAll = JSONObject(response.toString())
                val orderCount = jsonAll.getJSONObject("meta")
                    .getJSONObject("pagination").getInt("total")
                ((target as MainPresenter).activity as MainView).setOrdersCount(orderCount)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        // Here the target is used as a MainActivity, and the result must be an ActivityResult.
        val activityResult = result as ActivityResult
        // Refresh happens only on success and only while ReportManager is enabled.
        if (activityResult.resultCode == Activity.RESULT_OK && ReportManager.getInstance().isEnabled()) {
            val presenter = target as MainActivity
            presenter.refreshAfterResult()
        }
    }

    override fun onError(error: Any?) {
        // Types 0 to 3 only log, so a failure anywhere in the rating chain ends it quietly. Type 4
        // also shows a translated error message, and any other type resets the order count to 0.
        when (type) {
            0 -> {
                AppConfig.logError(error)
            }

            1 -> {
                AppConfig.logError(error)
            }

            2 -> {
                AppConfig.logError(error)
            }

            3 -> {
                AppConfig.logError(error)
            }

            4 -> {
                AppConfig.logError(error)
                val presenter = target as MainPresenter
                (presenter.activity as MainView).showMessage(
                    ErrorHandler.getErrorMessage(
                        error,
                        AppManager.getInstance().getTranslations("retrieving_order_details_error"),
                        null
                    )
                )
            }

            else -> ((target as MainPresenter).activity as MainView).setOrdersCount(0)
        }
    }
}
