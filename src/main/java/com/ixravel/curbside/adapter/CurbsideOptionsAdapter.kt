/*
 * Shows each option string as a row inflated from item_subscription, whose root must be a TextView
 * for the cast in onBindViewHolder to work. Each row's click goes to a ClickHandler given kind 12,
 * this adapter and that option. OptionListener is the single-method type that CurbsideFragment
 * implements with a lambda.
 */
package com.ixravel.curbside.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.R
import com.ixravel.curbside.CurbsideFragment
import ui.handlers.ClickHandler

/** The curbside options to pick from; a tap reports the option to the [host]'s listener (ClickHandler kind 12). */
class CurbsideOptionsAdapter(val host: CurbsideFragment, val options: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    fun interface OptionListener {
        fun onOptionSelected(option: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_subscription, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = options[position]
        holder.itemView.setOnClickListener(ClickHandler(12, this, options[position]))
    }

    override fun getItemCount() = options.size
}
