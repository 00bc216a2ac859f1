package app.combo.menu

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.main.MainActivity
import com.ixravel.promotions.views.PromotionsFragment
import core.AppManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DispatchingFunctionTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun thePromotionsListItMakesShowsTheCampaignsAndATapAppliesOne() {
        // the home screen's promotions button opens the screen in MainActivity's graph
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navController.navigate(R.id.promotionsFragment)
        val screens = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        screens.executePendingTransactions()
        val promotions = screens.primaryNavigationFragment as PromotionsFragment
        backend.await { promotions.campaignAdapter.itemCount == 1 }
        fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        settle()
        val row = (promotions.requireView() as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView as TextView
        assertEquals("Weekend offer", row.text.toString())

        row.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Weekend offer", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals("p1", AppManager.getInstance().getPromotion()!!.id)
    }
}
