package app.combo.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.ixravel.R
import com.ixravel.combo.ComboMealActivity
import app.adapters.MultiTypeAdapter
import com.ixravel.menu.adapters.ComboItemListAdapter
import com.ixravel.menu.adapters.ComboModifiersGroupListAdapter
import com.ixravel.menu.viewholders.SizeViewHolder
import com.ixravel.solosdk.api.models.objects.MenuItemComponents
import core.AppConfig
import pages.ComboPage
import sizing.SizeListener

/**
 * A page of the combo screen (argument "page": its index in ComboMealActivity.pages): the size rows and the
 * combo's own modifier groups (ComboModifiersGroupListAdapter), or one component's cards and the modifier groups of
 * its pick (MultiTypeAdapter mode 2), and the combo's price.
 */
class ComboItemFragment : Fragment() {
    class Binding(root: View) {
        val list: RecyclerView = root.findViewById(R.id.list)
        val groups: RecyclerView = root.findViewById(R.id.groups)
        val priceText: TextView = root.findViewById(R.id.price_text)
    }

    var binding: Binding? = null
    /** On a component page: the modifier groups of the component's pick. */
    var groupsAdapter: MultiTypeAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_combo_item, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as ComboMealActivity
        // a page restored before the item has loaded again stays empty
        val page = activity.pages.getOrNull(requireArguments().getInt("page")) ?: return
        val binding = Binding(view).also { binding = it }
        binding.priceText.text = AppConfig.formatPrice(activity.totalPrice)
        binding.groups.layoutManager = LinearLayoutManager(activity)
        if (page.component == ComboPage.SIZES) {
            binding.list.layoutManager = LinearLayoutManager(activity)
            binding.list.adapter = SizesAdapter(activity)
            binding.groups.adapter = ComboModifiersGroupListAdapter().also {
                it.activity = activity
                it.callback = activity.menuPresenter
                it.items = ArrayList(activity.menuItem!!.modifierGroups)
            }
        } else {
            val components = activity.selectionState!!.componentsByIndex as Map<*, *>
            binding.list.layoutManager = GridLayoutManager(activity, 3)
            binding.list.adapter = ComboItemListAdapter().also {
                it.activity = activity
                it.items = ArrayList((components[page.component] as MenuItemComponents).items)
                it.index = page.component
            }
            groupsAdapter = MultiTypeAdapter(2, activity.selectionState!!).also { it.activeItem = page.component }
            binding.groups.adapter = groupsAdapter
            showGroups()
        }
    }

    /** The modifier groups of the component's pick show, with their visibility rules applied. */
    fun showGroups() {
        val adapter = groupsAdapter ?: return
        val activity = requireActivity() as ComboMealActivity
        val component = (activity.selectionState!!.componentsByIndex as Map<*, *>)[adapter.activeItem] as MenuItemComponents
        adapter.updateItems(ArrayList(component.items.firstOrNull { it.selected }?.modifierGroups.orEmpty()))
        DispatchingFunction(adapter, 2).invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The item's sizes as SizeViewHolder rows; a tap picks the size on the combo screen. */
    private class SizesAdapter(val activity: ComboMealActivity) : RecyclerView.Adapter<SizeViewHolder>() {
        private val sizes get() = activity.menuItem!!.sizes

        override fun getItemCount() = sizes.modifierItems.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_size, parent, false)
            return SizeViewHolder(view).also {
                ButterKnife.bind(it, view)
                it.listener = SizeListener(activity, 0)
            }
        }

        override fun onBindViewHolder(holder: SizeViewHolder, position: Int) =
            holder.bind(0, sizes, position, sizes.modifierItems[position])
    }
}
