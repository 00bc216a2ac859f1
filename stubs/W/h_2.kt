// Stands in for emoji2's TextView helper under its release name (not served): the TextView it serves.
package W

import android.widget.TextView

class h_2(@JvmField val textView: TextView)
