// Stands in for Firebase Performance's SessionManager (not served): the session it was last started with.
package com.google.firebase.perf.session

import android.content.Context
import perfsession.SessionRecord

class SessionManager {
    var session: SessionRecord? = null
        private set

    companion object {
        /** Starts [session] on [manager] (the app context is not needed here). */
        @JvmStatic
        fun b(manager: SessionManager?, context: Context?, session: SessionRecord?) {
            manager?.session = session
        }
    }
}
