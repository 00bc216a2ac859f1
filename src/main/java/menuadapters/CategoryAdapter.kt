/*
 * Shows each menu category as a padded text row, named in the user's language. Selection is kept
 * as a set of positions that holds at most one entry after a tap. A tap clears the set, adds its
 * position, redraws every row, and then tells the listener.
 */
package menuadapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.solosdk.api.models.objects.MenuCategory
import core.AppSettings

/** The menu's categories by name; a tap selects one and tells [listener] its position and category. */
class CategoryAdapter(private val listener: (Int, MenuCategory) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new array does not redraw the list. The caller has to notify the adapter.
     */
    var menuCategories: Array<MenuCategory> = emptyArray()

    /** The positions selected. */
    val selection = HashSet<Int>()

    override fun getItemCount() = menuCategories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = menuCategories[position]
        (holder.itemView as TextView).text = category.getName(AppSettings.getInstance().getLanguage())
        // Selection is held by position, not by category. After the array is replaced, the same
        // position stays selected.
        holder.itemView.isSelected = position in selection
        // The position and category are those captured at bind time.
        holder.itemView.setOnClickListener {
            selection.clear()
            selection.add(position)
            notifyDataSetChanged()
            listener(position, category)
        }
    }
}
