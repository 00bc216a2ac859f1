/*
 * Drives one RecyclerView in one of five modes fixed by type at construction: size options, an
 * order-status timeline, cart items, combo modifier rows, or, for any other type, available
 * digital coupons. Every adapter callback switches on type and casts the untyped data and extra
 * fields to what that mode expects, so the caller must supply matching objects before the list is
 * laid out. The item count and the bound rows read the same collection for each mode, and
 * onCreateViewHolder wires each holder to a listener, activity or dispatcher taken from those
 * fields.
 */
package app.adapters

import bindings.ItemBinding
import app.callbacks.CallbackDispatcher
import presenter.CartPresenter
import presenter.CartPresenterImpl
import combo.ComboItemClickListener
import combo.ComboModifierItemHandler
import combo.ComboModifierViewHolder
import combomodels.ComboItem
import couponactions.DigitalCouponPresenterHolder
import coupons.DigitalCouponsPresenter
import helpers.AppHelpers as AdapterHelpers
import core.AppSettings
import menu.MenuCategoryController
import menu.MenuPresenter
import modifiers.ModifierActionHandler
import app.checkout.view.OrderPresenter
import sizing.SizeListener
import views.ViewLookup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.ixravel.cart.views.CartMenuItemViewHolder
import com.ixravel.digitalcoupons.views.DigitalCouponViewHolder
import com.ixravel.menu.viewholders.SizeViewHolder
import com.ixravel.order.viewholders.TimeLineViewHolder
import com.ixravel.order.views.OrderTrackActivity
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.ModifierItem
import com.ixravel.solosdk.api.models.objects.OrderStatus

import kotlin.jvm.internal.Ref

class MultiTypeAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Meaning depends on type: the size mode's MenuCategoryController, the timeline's
     * OrderTrackActivity, the cart's FragmentActivity, the combo item list, or the coupons
     * presenter. It is mutable, so a caller can fill it in after construction.
     */
    var data: Any? = null
    /**
     * Partner to data: SizeListener, OrderPresenter, CartPresenterImpl (also read as
     * CartPresenter), CallbackDispatcher or DigitalCouponPresenterHolder, depending on type. The
     * listener casts are nullable, so a null here leaves the holder unwired, but the timeline and
     * cart counts cast it non-nullably.
     */
    var extra: Any? = null

    /**
     * Mode selector; 0 to 3 pick specific branches and every other value falls through to the
     * coupon branches.
     */
    val type : Int

    /**
     * The activity argument is not kept, and extra stays null, so size holders get no listener
     * unless extra is set later.
     */
    constructor(activity: FragmentActivity?, presenter: MenuPresenter?){
        type = 0
        data = presenter
    }

    /**
     * The only constructor that sets extra, which the timeline and cart counts and the listener
     * wiring in onCreateViewHolder all read.
     */
    constructor(type: Int, data: Any?, extra: Any?) {
        this.type = type
        this.data = data
        this.extra = extra
    }

    constructor(comboModifierItems : ArrayList<ComboItem>){
        type = 3
        data = comboModifierItems
    }

    /**
     * Timeline mode with both fields null; extra must be assigned an OrderPresenter before
     * getItemCount runs, or the non-null cast throws.
     */
    constructor(){
        type = 1
    }

    /**
     * The size mode delegates counting to AdapterHelpers.sizeCount on the menu item; the other
     * modes take the size of the same list that onBindViewHolder indexes.
     */
    override fun getItemCount(): Int {
        return when(type) {
            0 -> AdapterHelpers.sizeCount((data as MenuCategoryController).menuItem)
            1 -> (extra as OrderPresenter).orderStatuses.size
            2 -> (extra as CartPresenterImpl).cartItems.size
            3 -> (data as ArrayList<*>).size
            else -> (data as DigitalCouponsPresenter).availableCoupons.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (type){
            // Non-timeline modes use the default view type from RecyclerView.Adapter, so all their
            // rows share one holder kind.
            0 -> super.getItemViewType(position)
            1 ->{
                // timeline line type: 3 for a single row, 1 for the first, 2 for the last, 0 otherwise
                val totalItemCount = itemCount
                when(position){
                    // With one status, position 0 is both first and last and gets 3; with four,
                    // positions map to 1, 0, 0, 2. Checking position 0 first keeps a lone row from
                    // becoming 2.
                    0 -> if (totalItemCount == 1) 3 else 1
                    totalItemCount - 1 -> 2
                    else -> 0
                }
            }
            2 -> super.getItemViewType(position)
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(type){
            0 ->{
                val sizeViewholder = holder as SizeViewHolder
                val presenter = data as MenuCategoryController
                // The holder receives both the full sizes list and the single ModifierItem for
                // this position, which AdapterHelpers.sizeAt resolves; the cast throws if it
                // returns another type.
                sizeViewholder.bind(0, presenter.menuItem.sizes, position, AdapterHelpers.sizeAt(presenter.menuItem, position) as ModifierItem)
            }
            // The holder was already built with the line code from getItemViewType, so bind only
            // supplies the status.
            1 -> (holder as TimeLineViewHolder).bind((extra as OrderPresenter).orderStatuses[position] as OrderStatus)
            2 -> (holder as CartMenuItemViewHolder).bind((extra as CartPresenterImpl).cartItems[position] as MenuItem)
            3 -> {
                val comboHolder = holder as ComboModifierViewHolder
                val comboItem = (data as ArrayList<*>)[position] as ComboItem
                val binding = comboHolder.binding
                (binding.groupProductChoice as Group).visibility = View.GONE
                // The product-choice group is hidden on every bind before the branch runs; obj is
                // cast with as?, so a mismatched payload skips filling instead of throwing.
                val obj = comboItem.obj

                // ordinal 1 carries a component modifier item, ordinal 0 a plain modifier item
                when(comboItem.type.ordinal){
                    1 -> {
                        // A mutable string holder, starting empty, handed to
                        // ComboModifierItemHandler along with the current app language.
                        val selectedText = Ref.ObjectRef<String>()
                        selectedText.element = ""
                        val language = AppSettings.getInstance().getLanguage()
                        val component = obj as? ComponentModifierItem
                        val handler = ComboModifierItemHandler(selectedText, language, binding, comboItem, comboHolder, 0)
                        if (component != null) {
                            handler.invoke(component)
                        }
                    }
                    0 -> {
                        val modifier = obj as? ModifierItem
                        val handler = ModifierActionHandler(binding, 18)
                        if (modifier != null) {
                            handler.invoke(modifier)
                        }
                    }
                }

                // Every row gets a fresh listener capturing this position and item, even when the
                // ordinal matched neither branch.
                comboHolder.itemView.setOnClickListener(ComboItemClickListener(position, 0, comboHolder, comboItem))
                // With this flag false, RecyclerView keeps the holder out of its pool, so it is
                // not reused for another position.
                comboHolder.setIsRecyclable(false)
            }
            else -> (holder as DigitalCouponViewHolder).bind((data as DigitalCouponsPresenter).availableCoupons[position] as Campaign)
        }
    }

    /**
     * Each mode inflates its own layout with attachToRoot false and gives the holder its listener
     * or owner from data or extra; ButterKnife binds fields for the size, cart and coupon holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(type){
            0 -> {
                val view: View = AdapterHelpers.inflate(parent, 2131558738, parent, false)
                val sizeViewHolder = SizeViewHolder(view)
                ButterKnife.bind(sizeViewHolder, view)
                sizeViewHolder.listener = extra as SizeListener?
                return sizeViewHolder
            }
            1 ->{
                val view: View = AdapterHelpers.inflate(parent, 2131558748, parent, false)
                // viewType is the line code from getItemViewType, so the holder learns whether it
                // is first, last, middle or alone.
                return TimeLineViewHolder(data as OrderTrackActivity?, view, viewType)
            }

            2 -> {
                val view: View = AdapterHelpers.inflate(parent, 2131558680, parent, false)
                val holder = CartMenuItemViewHolder(view)
                ButterKnife.bind(holder, view)
                // The activity comes from data and the presenter from extra; setupTranslations
                // runs only after both are assigned.
                holder.activity = data as FragmentActivity?
                holder.listener = extra as CartPresenter?
                holder.setupTranslations()
                return holder
            }

            3 -> {
                // inflate the combo modifier row and look up its required child views
                val view: View = LayoutInflater.from(parent.context).inflate(2131558685, parent, false)
                // missingId always holds the ID about to be checked, so the first failed lookup
                // leaves it naming that view; a missing Group, for example, leaves the second ID
                // for the throw below.
                var missingId = 2131362250
                if ((ViewLookup.findChildViewById(2131362250, view) as ConstraintLayout?) != null) {
                    missingId = 2131362715
                    val group = ViewLookup.findChildViewById(2131362715, view) as Group?
                    if (group != null) {
                        missingId = 2131362878
                        if ((ViewLookup.findChildViewById(2131362878, view) as ImageView?) != null) {
                            missingId = 2131362887
                            val image = ViewLookup.findChildViewById(2131362887, view) as ImageView?
                            if (image != null) {
                                missingId = 2131362943
                                if (ViewLookup.findChildViewById(2131362943, view) != null) {
                                    missingId = 2131363722
                                    if ((ViewLookup.findChildViewById(2131363722, view) as Space?) != null) {
                                        missingId = 2131363982
                                        val title = ViewLookup.findChildViewById(2131363982, view) as TextView?
                                        if (title != null) {
                                            missingId = 2131363983
                                            val subtitle = ViewLookup.findChildViewById(2131363983, view) as TextView?
                                            if (subtitle != null) {
                                                // Only the group, the second image and the two text
                                                // views go into ItemBinding; the other lookups only
                                                // check presence. The root cast throws if the layout
                                                // root is not a ConstraintLayout.
                                                val layout = view as ConstraintLayout
                                                val binding = ItemBinding(layout, group, image, title, subtitle, 14)
                                                val comboHolder = ComboModifierViewHolder(binding)
                                                comboHolder.callbackDispatcher = extra as CallbackDispatcher?
                                                return comboHolder
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null; getResourceName turns the stored ID
                // into its resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                val view: View = AdapterHelpers.inflate(parent, 2131558694, parent, false)
                val holder = DigitalCouponViewHolder(view)
                ButterKnife.bind(holder, view)
                // The holder's presenter holder comes from extra, while the coupons it binds are
                // read from data as DigitalCouponsPresenter.
                holder.presenterHolder = extra as DigitalCouponPresenterHolder?
                holder.setupTranslations()
                return holder
            }
        }
    }
}
