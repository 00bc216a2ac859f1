// Stands in for a device-fingerprinting library's signal providers (FingerprintJS-like, not served) that
// SystemServiceProvider kind 8 assembles: the repository of the device state and settings state, the factories of
// the storage and codec sources, and the resource signals (ringtones, assets, configuration).
package deviceinfo

import android.content.res.AssetManager
import android.content.res.Configuration
import android.media.MediaCodecList
import android.media.RingtoneManager
import android.os.Environment
import android.os.StatFs
import devicestate.DeviceState
import viewmodel.ViewModelState

class Repository(@JvmField val deviceState: DeviceState, @JvmField val settingsState: ViewModelState)

object ServiceFactories {
    @JvmField
    val statFsProvider: () -> Any? = { StatFs(Environment.getDataDirectory().path) }

    @JvmField
    val mediaCodecListProvider: () -> Any? = { MediaCodecList(MediaCodecList.ALL_CODECS) }
}

class ResourceSignals(
    @JvmField val ringtoneManager: RingtoneManager?,
    @JvmField val assets: AssetManager?,
    @JvmField val configuration: Configuration?,
)
