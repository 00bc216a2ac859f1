// Stands in for play-services-auth-api-phone's SmsRetriever (the SMS User Consent API): it needs Google Play services
// at run time, and there are none here, so a start fails as on a device without them (API_NOT_CONNECTED).
package com.google.android.gms.auth.api.phone

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object SmsRetriever {
    const val SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
    const val EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS"
    const val EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT"
    const val EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"

    @JvmStatic
    fun getClient(context: Context) = SmsRetrieverClient(context)
}

class SmsRetrieverClient(val context: Context) {
    /** Asks to read the next SMS with a code (from [senderPhoneNumber], or anyone). */
    fun startSmsUserConsent(senderPhoneNumber: String?): Task<Void> =
        Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED)))
}
