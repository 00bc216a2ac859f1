/*
 * Looks up each view of the order-type layout by id, once, while the binding is constructed from
 * root. All lookups run eagerly in the initializers, so root must already be inflated from a
 * layout holding every one of these ids. A missing id gives null, which fails on the non-null
 * property at construction.
 */
package app.report

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.ixravel.R
import com.ixravel.util.customviews.EmptyStateView

/** The order-type screen's views (layout fragment_order_type). */
class OrderTypeBinding(val root: View) {
    /** The placeholder shown while the branches load. */
    val shimmerHolder: ShimmerFrameLayout = root.findViewById(R.id.shimmerHolder)
    /**
     * Card for the curbside option.
     */
    val curbsideCard: MaterialCardView = root.findViewById(R.id.curbsideCard)
    /**
     * List of stores.
     */
    val storesList: RecyclerView = root.findViewById(R.id.storesList)
    /**
     * View shown when there is nothing to list.
     */
    val emptyStateView: EmptyStateView = root.findViewById(R.id.emptyStateView)
    /**
     * Button that moves on to the next step.
     */
    val btnContinue: MaterialButton = root.findViewById(R.id.btnContinue)
    /**
     * Button for the delivery order type.
     */
    val deliveryButton: MaterialButton = root.findViewById(R.id.deliveryButton)
    /**
     * Button for the dine-in order type.
     */
    val dineInButton: MaterialButton = root.findViewById(R.id.dineInButton)
}
