package theme

import core.AppConfig
import core.AppManager

/** The app's theme colours. */
object ThemeColors {
    @JvmStatic
    fun primaryColor(): Int = AppConfig.getPrimaryColor(AppManager.getInstance().context)
}
