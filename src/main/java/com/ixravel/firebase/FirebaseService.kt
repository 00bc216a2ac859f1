package com.ixravel.firebase

import android.content.Context
import android.widget.Toast

/** The app's messaging helpers. */
object FirebaseService {
    /** Shows [message] briefly. */
    @JvmStatic
    fun showMessage(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
