/*
 * Builds, in code, a car list with a confirm button below it, reading the cars from the arguments
 * as a Gson array. A tap on a car goes through the adapter. Confirm stores, as AppManager's
 * curbside info, the car whose id equals the adapter's selectedCarId, then goes back. The
 * companion's open fetches the cars first and starts NavigationActivity on this fragment with
 * them.
 */
package com.ixravel.curbside

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import app.combo.menu.DispatchingFunction
import app.relay.ResultHandler
import app.ui.actions.ActivityDialogAction
import base.BaseFragment
import com.ixravel.R
import com.ixravel.curbside.adapter.CurbsideOptionsAdapter
import com.ixravel.curbside.adapter.CustomerCarsAdapter
import com.ixravel.main.NavigationActivity
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar
import core.AppConfig
import core.AppManager
import network.ApiParams
import org.json.JSONArray
import org.json.JSONObject
import services.CustomerService
import settings.ReportManager

/**
 * Curbside pickup: the customer's cars (argument "cars", Gson JSON, read through DispatchingFunction 10) to pick one
 * from; confirm (enabled once a car is picked) makes it the order's car. Shown by NavigationActivity ([open]).
 */
class CurbsideFragment : BaseFragment() {
    class Binding(val root: View, val confirmButton: Button)

    lateinit var binding: Binding
    var carsAdapter: CustomerCarsAdapter? = null
    var isSubmitting = false
    /** What the options list reports: the option picked. */
    val listener = CurbsideOptionsAdapter.OptionListener { selectedOption = it }
    var selectedOption: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val arguments = DispatchingFunction(this, 10).invoke() as Bundle
        // If the "cars" string is missing, Gson returns null, and orEmpty turns that into an empty
        // list.
        val cars = json.GsonProvider.getGson().fromJson(arguments.getString("cars"), Array<CustomerCar>::class.java).orEmpty()
        carsAdapter = CustomerCarsAdapter(this, cars.toList())
        val confirm = Button(context).apply {
            text = AppManager.getInstance().getTranslations("confirm_caps", "CONFIRM")
            isEnabled = false
            setOnClickListener { confirm() }
        }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = carsAdapter
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(list)
            addView(confirm)
        }
        binding = Binding(root, confirm)
        return root
    }

    /** The toolbar says "CHOOSE CAR" (ActivityDialogAction 19). */
    override fun onResume() {
        super.onResume()
        (activity as? NavigationActivity)?.let { ActivityDialogAction(1, 19).invoke(it) }
    }

    private fun confirm() {
        val adapter = carsAdapter ?: return
        isSubmitting = true
        // If nothing is picked or no id matches, firstOrNull gives null and the curbside info is
        // set to null.
        AppManager.getInstance().setCurbsideInfo(adapter.cars.firstOrNull { it.id == adapter.selectedCarId })
        // Leaves the picker through the activity's back handling.
        activity?.onBackPressed()
    }

    companion object {
        /**
         * Shows the signed-in customer's cars (the server's) to pick the order's car from, for [host]'s result
         * (request 999, which the cart's car card follows).
         */
        fun open(host: Fragment) {
            val client = ApiClient.getInstance()
            client.enqueue((client.service as CustomerService).getCars(ApiParams.instance.buildParams(), ReportManager.getInstance().getUserKey()),
                object : ResultHandler {
                    override fun onSuccess(result: Any?) {
                        // A reply without a data array opens the picker with an empty list. A
                        // result that is not a JSONObject fails the cast.
                        val cars = (result as JSONObject).optJSONArray("data") ?: JSONArray()
                        // If the host fragment has no context any more, the return skips the
                        // launch.
                        host.startActivityForResult(Intent(host.context ?: return, NavigationActivity::class.java)
                            .putExtra("navigation", R.id.curbsideFragment).putExtra("cars", cars.toString()), 999)
                    }

                    // A failed fetch is only logged, and no picker opens.
                    override fun onError(error: Any?) = AppConfig.logError(error)
                })
        }
    }
}
