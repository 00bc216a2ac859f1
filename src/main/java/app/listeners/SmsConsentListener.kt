package app.listeners

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import core.AppConfig

/**
 * The start of the SMS user-consent flow: kinds 0, 7, 28 listen for its start, 1, 8, 29 for its failure
 * (sign-in, guest, second wiring). A start needs nothing more; a failure is logged (the code is then typed).
 */
class SmsConsentListener(val kind: Int) : OnSuccessListener<Void?>, OnFailureListener {
    override fun onSuccess(result: Void?) {
        AppConfig.logInfo("SMS user consent started ($kind)")
    }

    override fun onFailure(error: Exception) {
        AppConfig.logError(error)
    }
}
