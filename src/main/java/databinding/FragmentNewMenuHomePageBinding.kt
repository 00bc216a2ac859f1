package databinding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixravel.R
import com.tbuonomo.viewpagerdotsindicator.StrokeDotsIndicator

/** The home screen's views (R.layout.fragment_new_menu_home_page), as the home screen binds them by hand. */
class FragmentNewMenuHomePageBinding(
    val root: ConstraintLayout, val accountLayout: View, val accountTextView: TextView, val navigationButtonsLayout: View,
    val loadingOverlay: View, val orderTypeAddressTextView: TextView, val browseMenuLayout: View,
    val browseMenuTextView: TextView, val viewBagTextView: TextView, val leftActionFrame: View, val mainActionLayout: View,
    val fadingCardView: CardView, val rightActionFrame: View, val expandingCardView: CardView, val cartButtonLayout: View,
    val cartImageView: View, val cartCountTextView: TextView, val browseMenuButtonTextView: TextView,
    val couponsTextView: TextView, val couponsRecyclerView: RecyclerView, val slidersDotsIndicator: StrokeDotsIndicator,
    val favoritesRecyclerView: RecyclerView, val favoritesTextView: TextView, val feedbackLayout: View,
    val feedbackTextView: TextView, val historyLayout: View, val historyTextView: TextView, val homeOptions: HomeOptionsBinding,
    val menuRecyclerView: RecyclerView, val searchResultsRecyclerView: RecyclerView,
    val bannersDotsIndicator: StrokeDotsIndicator, val bannersLayout: ConstraintLayout, val bannersViewPager: ViewPager2,
    val scrollView: NestedScrollView, val shimmerLayout: ShimmerFrameLayout, val recentOrdersRecyclerView: RecyclerView,
    val orderTypeLabelTextView: TextView, val bestSellersRecyclerView: RecyclerView, val popularNowTextView: TextView,
    val popularNowViewAllTextView: TextView, val orderAgainTextView: TextView, val orderAgainViewAllTextView: TextView,
    val noResultsLayout: LinearLayout, val noResultsTitleTextView: TextView, val noResultsDescriptionTextView: TextView,
    val searchEditText: EditText, val slidersViewPager: ViewPager2, val viewBagLayout: View, val totalTextView: TextView,
    val favoritesViewAllTextView: TextView, val touchBlockerFrame: View,
) {
    /** The search's cancel button, shown while the search field has focus. */
    val imgCancel: View = root.findViewById(R.id.imgCancel)

    /** The search results area (results list or the no-results text). */
    val searchLayout: View? = root.findViewById(R.id.searchLayout)

    /** The menu categories list, hidden while a search waits for the menu. */
    val categories: View get() = menuRecyclerView

    /** The loading shimmer, shown while a search waits for the menu. */
    val shimmerSearch: View get() = shimmerLayout
}
