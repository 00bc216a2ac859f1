// Stands in for firebase-messaging's EnhancedIntentService (not served): what handles an intent.
package intents

import android.content.Intent

interface IntentProcessor {
    fun handleIntent(intent: Intent?)
}
