package com.ixravel.curbside

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.ixravel.curbside.adapter.CurbsideOptionsAdapter
import com.ixravel.curbside.adapter.CustomerCarsAdapter
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar
import core.AppManager

/**
 * Curbside pickup: the customer's cars (argument "cars", Gson JSON) to pick one from; confirm (enabled once a car
 * is picked) makes it the order's car.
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
        val cars = json.GsonProvider.getGson().fromJson(arguments?.getString("cars"), Array<CustomerCar>::class.java).orEmpty()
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

    private fun confirm() {
        val adapter = carsAdapter ?: return
        isSubmitting = true
        AppManager.getInstance().setCurbsideInfo(adapter.cars.firstOrNull { it.id == adapter.selectedCarId })
        activity?.onBackPressed()
    }
}
