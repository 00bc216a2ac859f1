/*
 * Serves one RecyclerView adapter for six kinds of list, picked by the integer mode set in the
 * constructor: menu categories (0), address predictions (1), modifier groups (2), item sizes (3),
 * concepts (4) and an order status timeline (5). Each constructor puts its collaborators into the
 * untyped primary and secondary fields. Every override then branches on mode and casts those
 * fields back, so a field must hold the type its mode expects before the RecyclerView first asks
 * for counts or holders. The activeItem field marks the selected row in modes 0, 1 and 4. In mode
 * 5 it chooses which order's statuses are listed.
 */
package app.adapters

import helpers.AppHelpers as UiHelpers
import menu.MenuCategoryController
import menu.MenuPresenter
import address.AddressPresenter
import app.addresses.AddressPresenterBase
import app.resolver.ResolverWrapper
import app.sizes.SizeViewHolder
import app.modifiers.ItemsDiffCallback
import app.modifiers.ModifierGroupViewHolder
import app.listeners.SizeClickListener
import app.concepts.ConceptsPresenter
import app.combo.menu.ComboSelectionState
import app.combo.menu.DispatchingFunction
import app.report.SizeItemBinding
import app.orders.OrdersPresenter
import views.ViewLookup
import core.AppConfig
import app.utils.ModifierGroupBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.ixravel.addresses.viewholders.PlaceViewHolder
import com.ixravel.addresses.views.AddressesActivity
import com.ixravel.concepts.views.ConceptViewHolder
import com.ixravel.concepts.views.ConceptsActivity
import com.ixravel.history.viewholders.TimeLineViewHolder
import com.ixravel.menu.viewholders.MenuCategoryViewHolder
import com.ixravel.solosdk.api.models.objects.Concept
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.ModifierGroup
import com.ixravel.solosdk.api.models.objects.ModifierItem
import com.ixravel.solosdk.api.models.objects.OrderHistory
import com.ixravel.solosdk.api.models.objects.OrderStatus
import com.ixravel.solosdk.api.models.objects.OrderStatusType
import com.ixravel.solosdk.api.models.objects.VisibilityConfig

class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @JvmField
    val mode: Int

    /**
     * Menu mode starts with row 0 selected. The secondary presenter is also cast to
     * MenuCategoryController in getItemCount and onBindViewHolder, so it must implement both
     * types.
     */
    constructor(activity: FragmentActivity, presenter: MenuPresenter) : super() {
        mode = 0
        this.activeItem = 0

        this.primary = activity
        this.secondary = presenter
    }

    /**
     * Address mode starts with activeItem at -1, a value no position can equal, so no prediction
     * is drawn as selected at first.
     */
    constructor(activity: AddressesActivity, presenter: AddressPresenterBase) : super() {
        mode = 1
        this.activeItem = -1

        this.primary = activity
        this.secondary = presenter
    }

    /**
     * Mode 3 leaves secondary null, and onCreateViewHolder accepts that as a null resolver. Any
     * other mode given here starts secondary as an empty list, so the first updateItems call can
     * diff against it and report every new group as an insertion.
     */
    constructor(mode: Int, comboPresenter: ComboSelectionState) : super() {
        this.mode = mode
        when (mode) {
            3 -> {
                this.primary = comboPresenter
            }

            else -> {
                val items = ArrayList<Any?>()
                this.primary = comboPresenter
                this.secondary = items
                this.activeItem = 0
            }
        }
    }

    /**
     * The roles are swapped here compared with modes 0 and 1: the presenter goes in primary and
     * the activity in secondary.
     */
    constructor(activity: ConceptsActivity, presenter: ConceptsPresenter) : super() {
        mode = 4
        this.activeItem = -1

        this.secondary = activity
        this.primary = presenter
    }

    /**
     * Mode 5 sets nothing else, so primary (the Context) and secondary (the OrdersPresenter) must
     * be assigned before the list is laid out. activeItem keeps its default of 0, which selects
     * the first order history.
     */
    constructor() : super() {
        mode = 5
    }

    // Mode 0/1: the activity, 2/3: the combo presenter, 4: the concepts presenter, 5: the context
    @JvmField
    var primary: Any? = null

    // Mode 0/1: the presenter, 2: the modifier groups, 3: the resolver, 4: the activity, 5: the orders presenter
    @JvmField
    var secondary: Any? = null

    /**
     * Holds the selected position in modes 0, 1 and 4. In mode 5, -1 means list the presenter's
     * statuses, and any other value is an index into orderHistories.
     */
    @JvmField
    var activeItem = 0

    /**
     * Works only while secondary is a List, as in the list modes of the third constructor.
     */
    fun updateItems(items: List<*>) {

        // Create a DiffCallback with the old list and the new list
        val diffCallback = ItemsDiffCallback(secondary as List<*>, items)
        // Calculate the DiffResult
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // Replace the list with the new items
        secondary = items

        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }


    override fun getItemCount(): Int {
        when (mode) {
            0 -> {
                val menuPresenter = secondary as MenuCategoryController
                // Uses the filtered categories when there are any, and otherwise all categories
                // for the current selection. onBindViewHolder applies the same test, so counts and
                // positions refer to the same list.
                return if (menuPresenter.filteredCategories.isNotEmpty()) menuPresenter.filteredCategories.size else menuPresenter.categoriesFor(menuPresenter.selection).size
            }

            1 -> {
                return (secondary as AddressPresenter).predictions.size
            }

            2 -> {
                return (secondary as List<*>).size
            }

            3 -> {
                val menuItem = (primary as ComboSelectionState).menuItem
                return if (menuItem != null) {
                    // Returns no rows until the combo state has a menu item.
                    UiHelpers.sizeCount(menuItem as MenuItem)
                } else {
                    0
                }
            }

            4 -> {
                return (primary as ConceptsPresenter).concepts.size
            }

            else -> {
                val ordersPresenter = secondary as OrdersPresenter
                // Picks which status list is counted, matching the list that onBindViewHolder
                // reads. When the order's sequence is at or past the customer-cancelled value, the
                // filtered statuses are counted instead of the full list.
                return if (activeItem == -1) {
                    ordersPresenter.statuses.size
                } else if ((ordersPresenter.orderHistories[activeItem] as OrderHistory).sequence >= OrderStatusType.CANCELLED_BY_CUSTOMER.value) {
                    OrdersPresenter.filterStatuses((ordersPresenter.orderHistories[activeItem] as OrderHistory).statuses).size
                } else {
                    (ordersPresenter.orderHistories[activeItem] as OrderHistory).statuses.size
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        when (mode) {
            5 -> {
                // Example with 3 rows: position 0 gives BEGIN (1), position 1 gives NORMAL (0),
                // position 2 gives ENDFILE (2). With exactly 1 row that row gets LARGE (3),
                // because the first test is on the count.
                val itemCount = itemCount

                return if (itemCount == 1) {
                    VIEW_TYPE_LARGE
                } else if (position == 0) {
                    VIEW_TYPE_BEGIN
                } else if (position == itemCount - 1) {
                    VIEW_TYPE_ENDFILE
                } else {
                    VIEW_TYPE_NORMAL
                }
            }

            else -> {
                // All other modes fall back to the default view type, so every row in those modes
                // shares one holder type.
                return super.getItemViewType(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            // Menu Categories
            0 -> {
                var holder: RecyclerView.ViewHolder?
                val v = UiHelpers.inflate(parent, 2131558709, parent, false)
                holder = MenuCategoryViewHolder(v)
                // The views are bound before the activity and presenter are attached and
                // setupFonts runs, so the holder's fields exist when fonts are applied.
                ButterKnife.bind(holder, v)
                (holder as MenuCategoryViewHolder).activity = primary as FragmentActivity
                holder.presenter = secondary as MenuPresenter
                (holder).setupFonts()

                return holder

            }

            // Addresses
            1 -> {
                var holder: RecyclerView.ViewHolder?
                val v = UiHelpers.inflate(parent, 2131558732, parent, false)

                holder = PlaceViewHolder(v)
                ButterKnife.bind(holder, v)
                (holder as PlaceViewHolder).activity = primary as AddressesActivity
                holder.presenter = secondary as AddressPresenterBase
                (holder).setupFonts()

                return holder
            }

            2 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(2131558686, parent, false)

                // missingId tracks the lookup that is in progress, so the exception names
                // whichever view was absent: the list first, then the title text.
                var missingId = 2131363562
                val list = ViewLookup.findChildViewById(2131363562, v) as RecyclerView?
                if (list != null) {
                    missingId = 2131364004
                    val text = ViewLookup.findChildViewById(2131364004, v) as TextView?
                    if (text != null) {
                        val binding = ModifierGroupBinding((v as ConstraintLayout), list, text, 10)
                        return ModifierGroupViewHolder(
                            binding
                        )
                    }
                }
                // Reached only when one of the two child views cannot be found in the inflated
                // layout.
                throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
            }

            3 -> {
                return SizeViewHolder(
                    DataBindingUtil.inflate<SizeItemBinding>(
                        LayoutInflater.from(parent.context),
                        2131558687,
                        parent,
                        false,
                        null
                    ), primary as ComboSelectionState
                ).also { it.resolver = secondary as ResolverWrapper? }
            }

            4 -> {
                var holder: RecyclerView.ViewHolder?
                val v = UiHelpers.inflate(parent, 2131558690, parent, false)
                holder = ConceptViewHolder(v)
                ButterKnife.bind(holder, v)
                (holder as ConceptViewHolder).activity = secondary as ConceptsActivity
                holder.presenter = primary as ConceptsPresenter
                (holder).setupFonts()

                return holder
            }

            else -> {
                val v = UiHelpers.inflate(parent, 2131558748, parent, false)
                // The viewType from getItemViewType is passed on, so each timeline holder knows
                // whether it is the first, last, only or a middle row.
                return TimeLineViewHolder(primary as Context?, v, viewType)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val selected = position == activeItem
                val menuPresenter = secondary as MenuCategoryController

                if (menuPresenter.filteredCategories.isNotEmpty()) {
                    (holder as MenuCategoryViewHolder).bind(
                        menuPresenter.filteredCategories[position] as MenuCategory, selected
                    )
                } else {
                    (holder as MenuCategoryViewHolder).bind(
                        menuPresenter.categoriesFor(menuPresenter.selection)[position] as MenuCategory, selected
                    )
                }
            }

            1 -> {
                val selected = activeItem == position
                (holder as PlaceViewHolder).bind(
                    position,
                    (secondary as AddressPresenter).predictions[position] as AutocompletePrediction,
                    selected
                )

            }

            2 -> {
                // Stays empty when maximum differs from minimum and is not positive, so the header
                // then shows only the group name.
                var title: String = ""
                val groupHolder = holder as ModifierGroupViewHolder
                val modifierGroup: ModifierGroup = (secondary as List<*>)[position] as ModifierGroup
                val visibilityConfig: VisibilityConfig? = modifierGroup.attributes.visibilityConfig
                val binding = groupHolder.binding

                // Both views are set in every branch because holders are recycled and could keep a
                // GONE state from an earlier group. The group is hidden only when initialValue
                // equals "hidden", ignoring case. A missing config, a null initialValue or any
                // other value shows it.
                if (visibilityConfig != null) {
                    if (visibilityConfig.initialValue == null) {
                        binding.titleText.visibility = View.VISIBLE
                        binding.itemList.visibility = View.VISIBLE
                    } else {
                        if (visibilityConfig.initialValue != null && !visibilityConfig.initialValue.equals(
                                "hidden",
                                true
                            )
                        ) {
                            binding.titleText.visibility = View.VISIBLE
                            binding.itemList.visibility = View.VISIBLE
                        } else {
                            binding.titleText.visibility = View.GONE
                            binding.itemList.visibility = View.GONE
                        }
                    }
                } else {
                    binding.titleText.visibility = View.VISIBLE
                    binding.itemList.visibility = View.VISIBLE
                }

                val maxNo = modifierGroup.attributes.maximum
                val minNo = modifierGroup.attributes.minimum

                // Example: minimum 2 and maximum 2 give the "select_atleast" text with (x)
                // replaced by the localized 2. Minimum 0 and maximum 3 give the "up to" text with
                // 3.
                if (maxNo == minNo) {
                    title = UiHelpers.getTranslation("select_atleast", "(Select (x))",
                        "getInstance().getTransla…_ATLEAST, \"(Select (x))\")"
                    )
                        .replace("(x)", AppConfig.localizeNumber(maxNo.toString()))
                } else if (maxNo > 0) {
                    title = UiHelpers.getTranslation("select_up_to_x", "(Select up to (x))",
                        "getInstance()\n          …_X, \"(Select up to (x))\")"
                    )
                        .replace("(x)", AppConfig.localizeNumber(maxNo.toString()))
                }

                binding.titleText.text =
                    if (title.isNotEmpty()) modifierGroup.attributes.name + " " + title else modifierGroup.attributes.name


                // A new nested adapter is built on every bind, over a fresh ArrayList copy of the
                // group's items, so the inner list never shares a list object with the group.
                val adapter = ModifierAdapter(
                    modifierGroup,
                    ArrayList(modifierGroup.modifierItems),
                    primary as ComboSelectionState,
                    DispatchingFunction(this, 2)
                )

                val recyclerView = binding.itemList
                recyclerView.adapter = adapter
                recyclerView.setHasFixedSize(true)
                recyclerView.setNestedScrollingEnabled(true)
                // Redraws the inner list so it shows this group's items rather than those of the
                // recycled holder's earlier group.
                adapter.notifyDataSetChanged()
            }

            3 -> {
                val searchHolder: SizeViewHolder = holder as SizeViewHolder
                val presenter = primary as ComboSelectionState
                // The position indexes the menu item's size modifiers, the same group counted by
                // UiHelpers.sizeCount in getItemCount.
                val sizeObject: ModifierGroup = (presenter.menuItem as MenuItem).sizes
                val size: ModifierItem = (presenter.menuItem as MenuItem).sizes.modifierItems[position] as ModifierItem
                val sizeItemBinding = searchHolder.binding
                // The checkbox is set in both branches because a recycled holder may still be
                // checked from another size.
                if (size.attributes.isSelected) {
                    sizeItemBinding.checkView.isChecked = true
                } else {
                    sizeItemBinding.checkView.isChecked = false
                }
                // A new listener is attached on each bind, so a click always reports the position
                // and size this holder currently shows.
                searchHolder.itemView.setOnClickListener(
                    SizeClickListener(
                        position,
                        2,
                        size,
                        searchHolder
                    )
                )
                sizeItemBinding.nameText.text = UiHelpers.translate(size.attributes.translatedName)
                sizeItemBinding.priceText.text =
                    AppConfig.formatPrice(size.attributes.price)
            }

            4 -> {
                val selected = activeItem == position
                (holder as ConceptViewHolder).bind(
                    (primary as ConceptsPresenter).concepts[position] as Concept,
                    selected
                )

            }

            else -> {
                val timeLineHolder = holder as TimeLineViewHolder
                val ordersPresenter = secondary as OrdersPresenter
                if (activeItem == -1) {
                    // For the presenter's statuses, the flag comes from the current order's status
                    // sequence, and the unfiltered statuses list is indexed.
                    val allGood = ordersPresenter.currentOrder.orderStatus.sequence >= OrderStatusType.CANCELLED_BY_CUSTOMER.value
                    timeLineHolder.bind(
                        allGood,
                        ordersPresenter.statuses[position] as OrderStatus?
                    )
                } else {
                    val allGood =
                        (ordersPresenter.orderHistories[activeItem] as OrderHistory).sequence >= OrderStatusType.CANCELLED_BY_CUSTOMER.value

                    val statuses = (ordersPresenter.orderHistories[activeItem] as OrderHistory).statuses
                    // Uses the same test as getItemCount, so position stays inside the list that
                    // was counted.
                    val list =
                        if (allGood) OrdersPresenter.filterStatuses(statuses) else statuses

                    timeLineHolder.bind(allGood, list[position] as OrderStatus?)
                }
            }
        }
    }

    /**
     * Only mode 5 returns these types. Other modes use the default type, which equals
     * VIEW_TYPE_NORMAL.
     */
    companion object {
        private val VIEW_TYPE_ENDFILE = 2
        private val VIEW_TYPE_LARGE = 3
        private val VIEW_TYPE_BEGIN = 1
        private val VIEW_TYPE_NORMAL = 0
    }
}
