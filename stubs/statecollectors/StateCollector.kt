// Stands in for a device-fingerprinting library's settings collector (FingerprintJS-like, not served): mode 0 reads
// the global settings, 1 the secure ones, 2 the system ones, as name → value through the state's resolver.
package statecollectors

import android.net.Uri
import android.provider.Settings
import viewmodel.ViewModelState

class StateCollector(private val state: ViewModelState, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        val uri: Uri = when (mode) {
            0 -> Settings.Global.CONTENT_URI
            1 -> Settings.Secure.CONTENT_URI
            else -> Settings.System.CONTENT_URI
        }
        val values = HashMap<String, String?>()
        state.resolverHolder?.resolver?.query(uri, arrayOf("name", "value"), null, null, null)?.use {
            while (it.moveToNext()) values[it.getString(0)] = it.getString(1)
        }
        return values
    }
}
