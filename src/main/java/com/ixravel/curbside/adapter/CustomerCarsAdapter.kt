/*
 * Shows each car as one TextView row from item_subscription and leaves the pick to a ClickHandler
 * of kind 13, which gets this adapter and the car. selectedCarId decides which row is bold when
 * the rows are bound.
 */
package com.ixravel.curbside.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.R
import com.ixravel.curbside.CurbsideFragment
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar
import ui.handlers.ClickHandler

/** The customer's cars: maker and plate; a tap picks or unpicks the car (ClickHandler kind 13), shown in bold. */
class CustomerCarsAdapter(val fragment: CurbsideFragment, val cars: List<CustomerCar>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var isReadOnly = false
    var selectedCarId: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_subscription, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val car = cars[position]
        (holder.itemView as TextView).apply {
            // A missing part reads as empty, so maker "M" with no plate gives "M ".
            text = "${car.attributes.carMakerName.orEmpty()} ${car.attributes.plateNumber.orEmpty()}"
            // The ids are compared with ==, so when selectedCarId is null, a car with a null id is
            // shown in bold too.
            setTypeface(null, if (car.id == selectedCarId) Typeface.BOLD else Typeface.NORMAL)
            setOnClickListener(ClickHandler(13, this@CustomerCarsAdapter, car))
        }
    }

    override fun getItemCount() = cars.size
}
