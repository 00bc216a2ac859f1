// Stands in for a third-party SDK's task (origin unclear, not had here); kind 0 hands the client the user's token.
package app.sdk.tasks

import android.content.Context
import app.sdk.SdkClient

class SdkTask(val client: SdkClient, val context: Context, val token: String, val kind: Int) : Runnable {
    override fun run() {
        client.token = token
    }
}
