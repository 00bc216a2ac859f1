package bindings

import android.view.View
import android.widget.TextView

/** The host screens' views (MainActivity, NavigationActivity): their toolbar. */
class MainBinding(val toolbar: ToolbarBinding)

/** The action bar's custom view (layout toolbar_main): title, action text and the order entry. */
class ToolbarBinding(val root: View, val title: TextView, val actionText: TextView, val toolbarLayout: View)
