package com.rajat.pdfviewer

import android.app.Activity

/**
 * Stands in for the PDF viewer library's screen (not had here), with the members ActionRunnable calls: the progress
 * shown or not ([I1]), the error shown ([k2]) and the downloaded file's path ([B]).
 */
class PdfViewerActivity : Activity() {
    var progressShown = false
    var error: String? = null

    @JvmField
    var B: String? = null

    fun k2(message: String) {
        error = message
    }

    companion object {
        @JvmStatic
        fun I1(activity: PdfViewerActivity, show: Boolean) {
            activity.progressShown = show
        }
    }
}
