/*
 * Puts many single-method callback interfaces on one class, with a viewType code passed in at
 * construction to tell instances apart. Only onError and onSuccess look at that code: they log
 * results and, for some codes, send a stored report token or save a login response and record a
 * login analytics event. The other members work the same way for every instance: a Mac factory, an
 * RxJava fallback error handler, a profile parser, a singleton provider, an HTTP response
 * unwrapper, fixed token settings, and no-op hooks. The companion object turns hex or UTF-8 text
 * into ByteBlock values.
 */
package app.adapters

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import androidx.databinding.CreateWeakListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.WeakListener

import app.analytics.AnalyticsTracker
import api.ApiClient
import app.auth.TokenRefreshInfo
import app.bytes.ByteBlock
import app.bytes.internal.HexDigits
import core.AppConfig
import core.AppManager
import core.AppSettings
import settings.ReportManager
import app.crypto.MacFactory
import app.events.EventListener
import app.http.HttpResponseHandler
import app.http.HttpResult
import app.images.cache.DiskStore
import app.images.cache.writer.CacheWriter
import app.images.engine.SessionState
import app.images.key.CacheKey
import app.images.target.BitmapTarget
import app.images.transition.BitmapTransition
import dagger.internal.Preconditions
import app.lifecycle.LifecycleCallback
import app.relay.ResultHandler
import javax.inject.Provider as InstanceProvider
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import app.rx.functions.ValueConsumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import app.services.SharedService
import app.session.SessionFactory
import app.social.ProfileCallback
import app.social.ProfileStore
import app.social.SocialSdkException
import app.social.UserProfile
import app.util.reporting.FacebookRequestBuilder

import io.ably.lib.types.AblyException
import io.ably.lib.types.ErrorInfo

import java.io.File
import java.io.Serializable
import java.lang.ref.ReferenceQueue
import java.security.NoSuchAlgorithmException
import java.security.Provider

import javax.crypto.Mac

import org.json.JSONObject

class MultiCallback : MacFactory, ProfileCallback, TokenRefreshInfo, ValueConsumer, HttpResponseHandler, InstanceProvider<Any>,
        CreateWeakListener, EventListener, BitmapTarget, LifecycleCallback, ResultHandler, SessionFactory, DiskStore {
    @JvmField
    val viewType: Int

    constructor(i: Int) : super() {
        this.viewType = i
    }

    /**
     * owner is accepted but not stored; only the code is kept.
     */
    constructor(owner: Any?, i: Int) : super() {
        this.viewType = i
    }

    private fun ignore(value: Any?) { }

    @Throws(NoSuchAlgorithmException::class)
    override fun createMac(algorithm: String, provider: Provider?): Any {
        if (provider == null) {
            return Mac.getInstance(algorithm)
        }
        return Mac.getInstance(algorithm, provider)
    }

    /**
     * Acts as a default error consumer: it wraps the throwable in OnErrorNotImplementedException
     * and passes it to RxJava's global error handler. When the value is null, a new
     * NullPointerException becomes the cause.
     */
    override fun accept(o: Any?) {
        val throwable = o as Throwable?
        RxJavaPlugins.onError(OnErrorNotImplementedException("The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | " + throwable, throwable ?: NullPointerException()))
    }

    /**
     * Each call returns a new SessionState, so no state is shared between sessions.
     */
    override fun createSessionState(): Any {
        return SessionState()
    }

    override fun onEvent(subscriberId: Int, data: Serializable?) { }

    override fun onUserInfo(json: JSONObject?) {
        // A null json gives a null id, which logs a warning and leaves the stored profile
        // unchanged.
        val userId: String? = if (json != null) json.optString("id") else null
        if (userId == null) {
            Log.w("Q", "No user ID returned on Me request")
            return
        }
        val linkStr: String? = json!!.optString("link")
        // With a null fallback, a response without a picture gives a null Uri, not a parsed empty
        // one.
        val pictureStr: String? = json.optString("profile_picture", null)
        val profile = UserProfile(
                userId,
                json.optString("first_name"),
                json.optString("middle_name"),
                json.optString("last_name"),
                json.optString("name"),
                if (linkStr != null) Uri.parse(linkStr) else null,
                if (pictureStr != null) Uri.parse(pictureStr) else null,
        )
        // The parsed profile replaces the current one in the ProfileStore singleton.
        ProfileStore.Companion.getInstance().setCurrentProfile(profile, true)
    }

    override fun onBitmap(bitmap: Bitmap, transition: BitmapTransition?) { }

    override fun onStart() { }

    override fun cacheFile(key: CacheKey?): File? {
        return null
    }

    /**
     * Returns the SharedService singleton. checkNotNull throws a NullPointerException with this
     * message if it is null, so callers never receive null.
     */
    override fun get(): Any {
        val service = SharedService.getInstance()
        Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method")
        return service
    }

    override val extendTokenGrantType: String
        get() { return "fb_extend_sso_token" }

    @Throws(AblyException::class)
    override fun handleResponse(response: HttpResult?, error: ErrorInfo?): Any? {
        // An error takes priority over any response; when error is null the response must be
        // present, or the non-null assertion throws.
        if (error != null) {
            throw AblyException.fromErrorInfo(error)
        }
        return response!!.body
    }

    override fun onReady() { }

    override val accessTokenPath: String
        get() {
            return "oauth/access_token"
        }

    /**
     * Wraps the binding, field id and reference queue in a WeakPropertyListener and returns its a
     * member.
     */
    override fun create(binding: ViewDataBinding?, localFieldId: Int, referenceQueue: ReferenceQueue<ViewDataBinding>?): WeakListener<*> {
        return androidx.databinding.WeakPropertyListener(binding, localFieldId, referenceQueue).a
    }

    override fun onLoadError(exception: SocialSdkException?) {
        Log.e("Q", "Got unexpected exception: " + exception)
    }

    override fun onEvent(key: CacheKey?, writer: CacheWriter?) { }

    /**
     * Every code logs the error; code 9 also resets analytics and records a "login" event.
     */
    override fun onError(error: Any?) {
        when (this.viewType) {
            1 -> {
                AppConfig.logError(error)
            }
            8 -> {
                AppConfig.logError(error)
            }
            9 -> {
                AppConfig.logError(error)
                AnalyticsTracker.reset()
                AnalyticsTracker.logEvent("login")
            }
            else -> {
                AppConfig.logError(error)
            }
        }
    }

    /**
     * The response must be non-null for code 8 and the default branch, which call toString on it.
     */
    override fun onSuccess(response: Any?) {
        when (this.viewType) {
            1 -> { }
            8 -> {
                AppConfig.logInfo(response!!.toString())
                // The token is sent, with the current language, only when reporting is enabled and
                // a non-empty token is stored.
                if (ReportManager.getInstance().isEnabled() && !ReportManager.getInstance().getToken().isEmpty()) {
                    ApiClient.getInstance().sendToken(ReportManager.getInstance().getToken(), AppSettings.getInstance().getLanguage(), FacebookRequestBuilder(7))
                }
            }
            9 -> {
                // Only a JSONObject response is saved; any other type is ignored. The analytics
                // reset and "login" event run whether saving succeeds or throws.
                if (response is JSONObject) {
                    try {
                        AppManager.getInstance().saveLoginResponse(response.toString())
                        AnalyticsTracker.reset()
                        AnalyticsTracker.logEvent("login")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AnalyticsTracker.reset()
                        AnalyticsTracker.logEvent("login")
                    }
                }
            }
            else -> {
                AppConfig.logInfo(response!!.toString())
            }
        }
    }

    companion object {
        @JvmStatic
        fun parseHex(hexString: String): ByteBlock {
            if (hexString.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $hexString")
            }
            var result: ByteArray = ByteArray(hexString.length / 2)
            for (i in 0 until result.size) {
                val high: Int = HexDigits.digitValue(hexString[i * 2]) shl 4
                var low: Int = HexDigits.digitValue(hexString[i * 2 + 1])
                result[i] = (low + high).toByte()
            }
            return ByteBlock(result)
        }

        @JvmStatic
        fun toByteString(text: String): ByteBlock {
            // The bytes are the UTF-8 encoding, and the source text is also kept in the block's
            // utf8 field.
            var byteString: ByteBlock = ByteBlock(text.toByteArray(Charsets.UTF_8))
            byteString.utf8 = text
            return byteString
        }
    }
}
