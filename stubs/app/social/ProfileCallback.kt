// Stands in for the Facebook SDK's Graph "me" callback of its profile manager (a library internal).
package app.social

import org.json.JSONObject

interface ProfileCallback {
    fun onUserInfo(json: JSONObject?)

    fun onLoadError(exception: SocialSdkException?)
}
