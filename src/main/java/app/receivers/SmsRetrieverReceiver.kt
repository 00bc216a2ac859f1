package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import launchers.IntentLauncher

/**
 * Receives the SMS retriever's broadcast (kind 9: the user-consent flow). When a message came, its consent
 * request goes to [listener], which shows it to the user; a timeout or failure is dropped.
 */
class SmsRetrieverReceiver(val kind: Int) : BroadcastReceiver() {
    var listener: IntentLauncher? = null

    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION || extras == null) return
        if ((extras.get(SmsRetriever.EXTRA_STATUS) as? Status)?.statusCode != CommonStatusCodes.SUCCESS) return
        val consent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT) ?: return
        listener?.launchIntent(consent)
    }
}
