/*
 * Gathers every view of the cart screen in one object, all passed in through the constructor, so
 * this class performs no lookups of its own. Code that fills the cart reads the views straight
 * from these properties. The mutable fields after the constructor are the one shared state here.
 * Two of them start as aliases of constructor views, so writing through them changes those same
 * views. The other four hold null until some caller assigns them, and whoever reads them has to
 * check for null.
 */
package app.report

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bindings.CartNoteBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import de.hdodenhof.circleimageview.CircleImageView

/** The cart screen's content views (layout fragment_cart), in the order CartFragment looks them up. */
class CartBinding(
    val applyCodeButton: MaterialButton, val showPromosText: AppCompatTextView, val showPromosLayout: ConstraintLayout,
    val promoTitleText: AppCompatTextView, val cartRecyclerView: RecyclerView, val changeVehicleText: TextView,
    val carColorImage: CircleImageView, val cartContentCard: CardView, val orderTypeLayout: LinearLayout,
    val promoDiscountLayout: LinearLayout, val promoCodeLabel: AppCompatTextView, val deliveredToCarText: TextView,
    val carDetailsCard: CardView, val carDetailsSpacer: View, val promoDiscountDivider: View,
    val promoDiscountLabel: AppCompatTextView, val promoAppliedLayout: ConstraintLayout,
    val promoAppliedText: AppCompatTextView, val promoLoadingView: LottieAnimationView, val emptyCartLayout: LinearLayout,
    val emptyCartMessage: AppCompatTextView, val noOrderFoundText: AppCompatTextView, val goToMenuButton: MaterialButton,
    val emptyCartFrame: FrameLayout, val itemsInCartText: AppCompatTextView, val carMakerLogoLayout: ConstraintLayout,
    val carMakerLogo: CircleImageView, val carMakerNameText: TextView, val mokafaaLabel: TextView,
    val mokafaaLayout: LinearLayout, val removeMokafaaText: TextView, val mokafaaAmountText: TextView,
    val notesInput: EditText, val notesCard: CardView, val orderNotesLabel: AppCompatTextView,
    val orderTypeLabel: TextView, val orderTypeValue: TextView, val promoDiscountAmount: AppCompatTextView,
    val placeOrderButton: MaterialButton, val plateNumberText: TextView, val promoCodeInput: AppCompatEditText,
    val promoErrorText: AppCompatTextView, val noteBinding: CartNoteBinding, val itemsCard: CardView,
    val promosContainer: FrameLayout, val scheduleButton: ImageView, val promosRecyclerView: RecyclerView,
    val scheduledAtText: AppCompatTextView, val scheduledDateText: AppCompatTextView,
    val scheduledLabel: AppCompatTextView, val scheduledTimeText: AppCompatTextView,
    val subtotalLabel: AppCompatTextView, val subtotalText: AppCompatTextView, val tableNumberText: AppCompatTextView,
    val tableNumberCard: CardView, val tableNumberLabel: AppCompatTextView, val totalLabel: AppCompatTextView,
    val totalLoadingView: LottieAnimationView, val totalText: AppCompatTextView,
    val vatInclusiveText: AppCompatTextView, val scheduledCard: CardView,
) {
    /**
     * Promotion, reward and remove-code views that CartTask and DispatchRunnable also reach: the campaign's name goes
     * in the promo title, and the apply button is the one that removes an applied code; this layout has none of the others.
     */
    var layoutChangePromo: View? = null
    // Starts as null, and nothing in this class assigns it.
    var layoutPromo: View? = null
    // Null until assigned by the caller.
    var layoutPromotionItem: View? = null
    // Null until assigned by the caller.
    var layoutReward: View? = null
    // This is the same object as promoTitleText, so text set through either name lands on one
    // view. Assigning a new view here leaves promoTitleText unchanged.
    var tvPromoName: TextView? = promoTitleText
    // Null until a caller sets it, so code that fills the promotion row must check for null first.
    var promotionItem: PromotionItemBinding? = null
    // Holds the applyCodeButton object. The assignment compiles because MaterialButton is a
    // TextView subclass. Reassigning this field does not change applyCodeButton.
    var removePromoButton: TextView? = applyCodeButton
}
