// Stands in for a device-signal provider under its release name: a holds the ContentResolver it reads the GSF id from.
package n2

import android.content.ContentResolver

class a_2(@JvmField val a: ContentResolver?)
