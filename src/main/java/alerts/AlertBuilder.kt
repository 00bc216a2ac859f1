package alerts

import android.content.Context

/** A job of the app's own kinds on [context] (kind 0: the loading dialog's), run by whoever takes it. */
class AlertBuilder(val context: Context, val kind: Int)
