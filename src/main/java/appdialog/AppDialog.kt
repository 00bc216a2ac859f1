package appdialog

import android.app.Dialog
import android.content.Context

/** A dialog shown over the cart (its holder, CartFragment.cartDialog, is closed when the cart is left). */
open class AppDialog(context: Context) : Dialog(context)
