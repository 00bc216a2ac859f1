package pdf

import com.ixravel.browser.PDFViewActivity
import core.AppManager

/**
 * A PDF viewer event for [activity], run on the main thread: mode 0 the document failed (its loading dialog
 * closes and an alert shows), 1 it is shown and 2 its download finished (the loading dialog closes).
 */
class PdfViewTask(private val activity: PDFViewActivity, private val mode: Int) : Runnable {
    override fun run() {
        activity.dismissDialogs()
        if (mode == 0) activity.showAlertDialog("", AppManager.getInstance().getTranslations("an_error_occurred"))
    }
}
