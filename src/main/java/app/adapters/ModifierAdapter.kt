/*
 * Backs one RecyclerView with one of four row kinds, chosen by the constructor: modifier groups,
 * the modifier items of one group, combo modifier items, or ratings. Each constructor fixes
 * viewType and fills the untyped fields context, data, extra and listener; what each field holds
 * depends on that mode. getItemCount, onCreateViewHolder and onBindViewHolder switch on viewType
 * and cast those fields back to the types that mode expects. Group, item and rating rows hand
 * binding to their own view holders. Combo rows are built from a hand-checked view binding and
 * filled in here: image, price, quantity and the plus and minus controls.
 */
package app.adapters

import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import ui.handlers.ClickHandler
import app.bindings.ComboModifierItemBinding
import app.combo.holders.ComboModifierClickListener
import app.combo.holders.ComboModifierViewHolder
import app.combo.menu.ComboSelectionState
import app.combo.menu.DispatchingFunction
import helpers.AppHelpers as CommonUtils
import common.ModifierListener
import core.AppConfig
import core.AppSettings
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import sizing.SizeListener
import menu.MenuCategoryController
import menu.MenuPresenter
import app.menu.actions.ModifierActions
import app.ratings.RatingsPresenter
import views.ViewLookup

import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.ixravel.R
import com.ixravel.menu.viewholders.ModifierGroupViewHolder
import com.ixravel.menu.viewholders.ModifierItemViewHolderNew
import com.ixravel.ratings.views.RatingViewHolder
import com.ixravel.solosdk.api.models.objects.ModifierGroup
import com.ixravel.solosdk.api.models.objects.ModifierItem
import com.ixravel.solosdk.api.models.objects.Rating

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

// viewType selects which of the four lists this adapter serves:
// 0 modifier groups, 1 modifier items, 2 combo modifier items, 3 ratings.
class ModifierAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set once by the constructor and never changed. onCreateViewHolder switches on it and ignores
     * its own viewType parameter, so all rows of one adapter come from the same layout.
     */
    @JvmField
    val viewType: Int
    /**
     * Untyped on purpose: in the combo mode it holds the ModifierGroup, in every other mode the
     * activity; extra and data are reused the same way.
     */
    @JvmField
    val context: Any?
    @JvmField
    val data: Any?
    @JvmField
    val extra: Any?
    @JvmField
    var listener: Any? = null

    /**
     * Ratings mode. The new map in extra is handed to every rating holder created, so all rows
     * share one ratingStates map.
     */
    constructor(context: FragmentActivity?, data: RatingsPresenter?, listener: SizeListener?) : super() {
        this.viewType = 3
        this.extra = java.util.HashMap<Any?, Any?>()
        this.context = context
        this.data = data
        this.listener = listener
    }

    /**
     * Item mode for one group; extra holds that group, and onBindViewHolder reads the item at each
     * position from its modifierItems.
     */
    constructor(context: FragmentActivity?, data: MenuPresenter?, extra: ModifierGroup?) : super() {
        this.viewType = 1
        this.context = context
        this.data = data
        this.extra = extra
    }

    /**
     * Group mode; extra maps each row position to a Boolean flag that onBindViewHolder reads.
     */
    constructor(context: FragmentActivity?, data: MenuPresenter?, extra: HashMap<*, *>?) : super() {
        this.viewType = 0
        this.context = context
        this.data = data
        this.extra = extra
    }

    /**
     * Combo mode reuses the generic fields: context holds the group, data the item list, extra the
     * selection state, and listener the dispatcher.
     */
    constructor(
        group: ModifierGroup?,
        modifierItems: ArrayList<ModifierItem>?,
        comboPresenter: ComboSelectionState,
        dispatcher: DispatchingFunction?,
    ) : super() {
        this.viewType = 2
        this.context = group
        this.data = modifierItems
        this.extra = comboPresenter
        this.listener = dispatcher
    }

    /**
     * The row count comes from the source that matches the mode: the menu item's group list, the
     * controller's count for the stored group, the size of the combo item list, or the presenter's
     * ratings.
     */
    override fun getItemCount(): Int {
        return when (this.viewType) {
            0 -> {
                (this.data as MenuCategoryController).menuItem.modifierGroups.size
            }
            1 -> {
                (this.data as MenuCategoryController).modifierItemCount(this.extra as ModifierGroup)
            }
            2 -> {
                (this.data as ArrayList<*>).size
            }
            else -> {
                (this.data as RatingsPresenter).ratings.size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.viewType) {
            0 -> {
                val groupHolder = holder as ModifierGroupViewHolder
                // Every bound position needs an entry in the map, since a missing key gives null
                // and the cast to Boolean then fails.
                val groupFlag = (this.extra as java.util.HashMap<*, *>)[position] as Boolean
                val controller = this.data as MenuCategoryController
                // The third argument is true when the group has no free modifiers or its flag is
                // set; for example, freeModifiersCount 2 with flag false passes false.
                groupHolder.bind(
                    position,
                    controller.menuItem.modifierGroups[position] as ModifierGroup,
                    (controller.menuItem.modifierGroups[position] as ModifierGroup).attributes.freeModifiersCount
                            == 0 || groupFlag,
                )
            }
            1 -> {
                val itemHolder = holder as ModifierItemViewHolderNew
                val group = this.extra as ModifierGroup
                itemHolder.bind(group, group.modifierItems[position] as ModifierItem, position)
            }
            2 -> {
                val comboHolder = holder as ComboModifierViewHolder
                val item = (this.data as ArrayList<*>)[position] as ModifierItem
                val selected = item.attributes.isSelected
                val binding = comboHolder.binding
                // The selection icon switches between two drawables depending on isSelected.
                if (selected) {
                    (binding.selectionIcon as ImageView).setImageResource(2131231530)
                } else {
                    (binding.selectionIcon as ImageView).setImageResource(2131231531)
                }
                val container: View = binding.container as LinearLayout
                // The row and the plus button share one listener type, with code 0 for the row and
                // 1 for the plus button.
                container.setOnClickListener(ComboModifierClickListener(item, this, comboHolder, 0))
                val image = item.attributes.image
                val imageView = binding.image as ImageView
                // The image is hidden when the URL is null, empty, the literal text "null" in any
                // case, or contains "default-image.png" in any case; otherwise Glide loads it with
                // no animation and automatic disk caching.
                if (image != null && !image.equals("null", ignoreCase = true) && image.length != 0) {
                    val lowerImage = image.lowercase(Locale.getDefault())
                    if (!lowerImage.contains("default-image.png")) {
                        Glide.with((binding.root as CardView).context).load(image).apply(RequestOptions()).dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageView)
                        imageView.visibility = View.VISIBLE
                    } else {
                        imageView.visibility = View.GONE
                    }
                } else {
                    imageView.visibility = View.GONE
                }
                // priceText stays empty unless the checks below pick the signed price, so free or
                // hidden-price items show only their name.
                var priceText = ""
                // With an RTL layout the plus sign follows the formatted price, giving something
                // like "2.50+"; the other branches put it in front.
                val signedPrice = if ("" == "1") {
                    "+" + AppConfig.formatPrice(item.attributes.price)
                } else if (AppSettings.getInstance().isRtl()) {
                    AppConfig.formatPrice(item.attributes.price).toString() + "+"
                } else {
                    "+" + AppConfig.formatPrice(item.attributes.price)
                }
                // Only a price above zero is shown. For example, a price of 2.5 in a group whose
                // freeModifierFlags entry is false shows the name alone, while a group with no
                // entry shows "+2.50".
                val price = item.attributes.price
                val group = this.context as ModifierGroup
                // The price is shown unless the combo has hidden prices for this group
                if (!(price <= 0.0)) {
                    val selection = this.extra as ComboSelectionState
                    if ((selection.freeModifierFlags as HashMap<*, *>).containsKey(group.id)) {
                        val showPrice = (selection.freeModifierFlags as HashMap<*, *>)[group.id] as Boolean?
                        if (showPrice == null || showPrice) {
                            priceText = signedPrice
                        }
                    } else {
                        priceText = signedPrice
                    }
                }
                // The translated name goes through Html.fromHtml, so any markup in it is rendered,
                // not shown as text.
                val spanned: Spanned = Html.fromHtml(CommonUtils.translate(item.attributes.translatedName) + " " + priceText)
                (binding.name as TextView).setText(spanned, TextView.BufferType.SPANNABLE)
                val quantityText = AppConfig.localizeNumber(item.attributes.quantity.toString())
                (binding.quantity as TextView).text = quantityText
                // The quantity stepper appears only for a selected item whose own maximum and
                // whose group's maximum both exceed 1; a group maximum of 3 with an item maximum
                // of 1 hides it.
                val quantityVisibility = if (group.attributes.maximum > 1 && item.attributes.isSelected
                    && item.attributes.maximum > 1) View.VISIBLE else View.GONE
                (binding.quantityLayout as ConstraintLayout).visibility = quantityVisibility
                // Minus clicks are disabled while the quantity is exactly 1. The listener is set
                // first, since setting one makes a view clickable again.
                val canDecrease = item.attributes.quantity != 1
                val minusButton = binding.minusButton as ImageButton
                minusButton.setOnClickListener(ClickHandler(8, item, this))
                minusButton.isClickable = canDecrease
                // The minus drawable matches its clickable state: one drawable at quantity 1, the
                // other for any other quantity.
                val quantity = item.attributes.quantity
                val plusButton = binding.plusButton as ImageButton
                if (quantity != 1) {
                    minusButton.setImageResource(2131231511)
                } else {
                    minusButton.setImageResource(2131231510)
                }
                plusButton.setOnClickListener(ComboModifierClickListener(item, this, comboHolder, 1))
                // The plus button stops at the item's maximum; at quantity 2 of maximum 2 it is
                // not clickable and shows the other drawable.
                plusButton.isClickable = item.attributes.quantity < item.attributes.maximum
                if (item.attributes.quantity < item.attributes.maximum) {
                    plusButton.setImageResource(2131231511)
                } else {
                    plusButton.setImageResource(2131231510)
                }
            }
            else -> {
                (holder as RatingViewHolder).bind((this.data as RatingsPresenter).ratings[position] as Rating)
            }
        }
    }

    /**
     * Group, item and rating holders are inflated with the shared helper, bound with ButterKnife,
     * then given the activity, presenter and listener taken from the generic fields.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> {
                var view = CommonUtils.inflate(parent, R.layout.viewholder_modifiers_group, parent, false)
                var holder = ModifierGroupViewHolder(view)
                ButterKnife.bind(holder, view)
                holder.activity = this.context as FragmentActivity?
                holder.presenter = this.data as MenuPresenter?
                holder.actions = this.listener as ModifierActions?
                return holder
            }
            1 -> {
                var view = CommonUtils.inflate(parent, R.layout.viewholder_modifieritem_new, parent, false)
                var holder = ModifierItemViewHolderNew(view)
                ButterKnife.bind(holder, view)
                holder.activity = this.context as FragmentActivity?
                holder.listener = this.listener as ModifierListener?
                return holder
            }
            2 -> {
                // attachToRoot is false because the RecyclerView attaches the row itself.
                var view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_modifieritem, parent, false)
                // Tracks the id of the view currently being looked up, for the error message
                var missingId = 2131362233
                val selectionIcon = ViewLookup.findChildViewById(2131362233, view) as ImageView?
                if (selectionIcon != null) {
                    missingId = 2131362237
                    // This FrameLayout and the ConstraintLayout checked below only have to exist;
                    // neither is kept in the binding.
                    if (ViewLookup.findChildViewById(2131362237, view) as FrameLayout? != null) {
                        missingId = 2131362260
                        val container = ViewLookup.findChildViewById(2131362260, view) as LinearLayout?
                        if (container != null) {
                            missingId = 2131362329
                            if (ViewLookup.findChildViewById(2131362329, view) as ConstraintLayout? != null) {
                                missingId = 2131362773
                                val image = ViewLookup.findChildViewById(2131362773, view) as ImageView?
                                if (image != null) {
                                    missingId = 2131363090
                                    val name = ViewLookup.findChildViewById(2131363090, view) as TextView?
                                    if (name != null) {
                                        missingId = 2131363480
                                        val quantity = ViewLookup.findChildViewById(2131363480, view) as TextView?
                                        if (quantity != null) {
                                            missingId = 2131363483
                                            val quantityLayout = ViewLookup.findChildViewById(2131363483, view) as ConstraintLayout?
                                            if (quantityLayout != null) {
                                                missingId = 2131363481
                                                val minusButton = ViewLookup.findChildViewById(2131363481, view) as ImageButton?
                                                if (minusButton != null) {
                                                    missingId = 2131363482
                                                    val plusButton = ViewLookup.findChildViewById(2131363482, view) as ImageButton?
                                                    if (plusButton != null) {
                                                        // All required children were found, so the root is
                                                        // taken as the CardView and every view is stored on
                                                        // the binding that onBindViewHolder reads.
                                                        val root = view as CardView
                                                        val binding = ComboModifierItemBinding()
                                                        binding.root = root
                                                        binding.selectionIcon = selectionIcon
                                                        binding.container = container
                                                        binding.image = image
                                                        binding.name = name
                                                        binding.quantity = quantity
                                                        binding.quantityLayout = quantityLayout
                                                        binding.minusButton = minusButton
                                                        binding.plusButton = plusButton
                                                        return ComboModifierViewHolder(binding)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null; getResourceName turns the last id
                // tried into a readable resource name.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                // The same map instance is shared by all rating holders this adapter creates.
                var ratingStates = this.extra as java.util.HashMap<Int, Rating>?
                var view = CommonUtils.inflate(parent, R.layout.viewholder_rating, parent, false)
                var holder = RatingViewHolder(view)
                // The fresh map set here is replaced further down by the adapter's shared map.
                holder.ratingStates = java.util.HashMap()
                ButterKnife.bind(holder, view)
                holder.activity = this.context as FragmentActivity?
                holder.presenter = this.data as RatingsPresenter?
                holder.ratingStates = ratingStates
                holder.listener = this.listener as SizeListener?
                holder.setupViews()
                holder.setupFonts()
                return holder
            }
        }
    }
}
