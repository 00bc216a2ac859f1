package core

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.model.BitmapDescriptor

/** Helpers the screens share: errors of server calls, the points dialog, map marker icons. */
object AppUtils {
    /** Logs the error of a failed server call. */
    @JvmStatic
    fun checkError(error: Any?) = AppConfig.logError(error)

    /** The brand country's code (its phone prefix), which the analytics gates test. */
    @JvmStatic
    fun getCountryCode(): String? = AppManager.getInstance().getCountry().dialingCode

    /** The name of the screen shown, for the analytics gates; this build keeps none. */
    @JvmStatic
    fun getCurrentScreenName(): String? = null

    /** Tells the customer about the loyalty points the order earned: [points] as the title, then [message]. */
    @JvmStatic
    fun showPointsDialog(activity: FragmentActivity, points: String?, message: String?) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity).setTitle(points).setMessage(message)
            .setPositiveButton(AppManager.getInstance().getTranslations("ok"), null).show()
    }

    /** The drawable [drawableId] as a map marker icon, or null when it can't be drawn. */
    @JvmStatic
    fun getMarkerIcon(activity: Activity, drawableId: Int): BitmapDescriptor? {
        val drawable = ContextCompat.getDrawable(activity, drawableId) ?: return null
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptor(bitmap)
    }
}
