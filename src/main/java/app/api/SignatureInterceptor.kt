/*
 * An OkHttp interceptor that signs requests to the fitapp.example domain. It passes other hosts
 * and the upyun subdomain through unchanged and stops guests on paths NoAuthPaths rejects. Each
 * GET query or POST form gets a timestamp, logged-in users get uid/sid cookies, and every signed
 * request gets a _sign header computed from the parameters plus device headers. Server time is
 * taken from response Date headers and kept in companion state shared by every instance. The
 * timestamp getter refreshes that time by requesting GetTimestamp.aspx, and it requires
 * lastSyncMillis to have moved afterwards, which only happens if that response reaches
 * syncServerTime.
 */
package app.api

import co.evterix.app.exception.MyException

import app.api.misc.NoAuthPaths
import co.evterix.app.AccountConfig
import app.http.client.ApiClient
import app.util.AppConfig
import app.util.PackageInfoUtils

import java.io.IOException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import kotlin.math.abs

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SignatureInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        val url = req.url.toString()

        // This is a substring test on the whole URL, so any URL containing the domain text
        // anywhere, including in a query value, takes the signing path.
        val isOtherHost = !url.contains("fitapp.example")
        if (isOtherHost) {
            return chain.proceed(req)
        }

        // The upyun subdomain also contains the domain text, so it has to be excluded separately
        // after the first check.
        val pathContainsUpyun = url.contains("upyun.fitapp.example")
        if (pathContainsUpyun) {
            return chain.proceed(req)
        }

        // The time endpoint goes out unsigned and only feeds syncServerTime. Signing it would read
        // the timestamp getter, which may itself request this endpoint.
        val pathContainsGetTimestamp = url.contains("GetTimestamp.aspx")
        if (pathContainsGetTimestamp) {
            val response = chain.proceed(req)
            this.syncServerTime(response)
            return response
        }

        // Guests fail here with an exception before any network traffic, unless NoAuthPaths
        // accepts the URL.
        val shouldInterceptIfGuest = AccountConfig.isGuest() && !NoAuthPaths.isNoAuthPath(url)
        if (shouldInterceptIfGuest) {
            throw MyException(-1, "请登录")
        }

        val body = req.body
        val params = HashMap<String, String>()
        // This is read before the method switch so that a timestamp already in the request can
        // replace it. The getter may block on a network call when the cached server time is three
        // minutes old or more.
        var timeStamp = this.timestamp
        val requestBuilder = req.newBuilder()

        // Only GET and POST with a FormBody are rewritten. Other methods and non-form POST bodies
        // are sent as they are, with a signature over the timestamp alone.
        when (req.method) {
            "POST" -> {
                if (body is FormBody) {
                    // FormBody is rebuilt field by field. With duplicate keys, every field stays
                    // in the body, but params and timeStamp keep only the last value.
                    val builder = FormBody.Builder()
                    var hasTimestamp = false

                    for (i in 0 until body.size) {
                        val key = body.name(i)
                        val value = body.value(i)
                        params[key] = value
                        builder.add(key, value)
                        if ("timestamp" == key) {
                            hasTimestamp = true
                            timeStamp = value
                        }
                    }

                    // The timestamp is appended only when absent, so a caller-supplied one is sent
                    // and signed unchanged.
                    if (!hasTimestamp) {
                        builder.add("timestamp", timeStamp)
                    }

                    requestBuilder.post(builder.build())
                }

            }

            "GET" -> {
                var hasTimestamp = false

                for (i in 0 until req.url.querySize) {
                    val key = req.url.queryParameterName(i)
                    // Assumes every query parameter has a value; for a bare name such as ?flag,
                    // queryParameterValue returns null and the !! throws.
                    val value = req.url.queryParameterValue(i)!!
                    params[key] = value
                    if ("timestamp" == key) {
                        hasTimestamp = true
                        timeStamp = value
                    }
                }

                val urlBuilder = req.url.newBuilder()
                if (!hasTimestamp) {
                    urlBuilder.addQueryParameter("timestamp", timeStamp)
                }

                requestBuilder.url(urlBuilder.build())
            }
        }

        // Makes the signed set always include the timestamp, even for methods the switch skips.
        params["timestamp"] = timeStamp

        val userInfo = AccountConfig.getInstance()
        var uid = userInfo.uid
        val sidStr = AccountConfig.getInstance().sid
        // A positive uid sends the session twice, once raw in ypcookie and once URL-encoded in
        // Cookie. For example, uid 5 and sid ab give Cookie ypcookie=uid%3D5%26sid%3Dab.
        var sid = if (uid > 0) {
            val cookie = "uid=$uid&sid=$sidStr"
            requestBuilder.addHeader("ypcookie", cookie)
            requestBuilder.addHeader("Cookie", "ypcookie=" + URLEncoder.encode(cookie, "utf-8"))
            sidStr
        } else {
            // A zero or negative uid is normalised to 0 and signed with an empty sid.
            uid = 0
            ""
        }

        // createSignature receives only params, uid and sid, not the path or raw body bytes.
        val signatureV2 = signatureBuilder.createSignature(params, uid, sid)
        requestBuilder.addHeader("_sign", signatureV2)
        // Device headers are added after _sign is computed, so they are not among its inputs.
        addRequestHeaders(requestBuilder)

        val response = chain.proceed(requestBuilder.build())
        // Every signed response also refreshes the clock, which keeps the three-minute cache fresh
        // without extra requests.
        this.syncServerTime(response)
        return response

    }

    @get:Throws(IOException::class)
    val timestamp: String
        get() {
            // Because of abs, a device clock moved backwards by three minutes or more also counts
            // as stale.
            val timeDiff = abs(System.currentTimeMillis() - lastSyncMillis)
            val MAX_AGE_MILLIS = 3L * 60 * 1000L
            if (timeDiff < MAX_AGE_MILLIS) {
                // Returns whole seconds of the server time at the last sync, not advanced by the
                // time since; for example, 12345678 ms gives "12345".
                return (serverTimeMillis / 1000).toString()
            } else {
                try {
                    val host: String
                    // The scheme follows the dev-mode HTTPS switch.
                    if (!AppConfig.getDevMode().isOpenHttps) {
                        host = "http://api.fitapp.example/GetTimestamp.aspx"
                    } else {
                        host = "https://api.fitapp.example/GetTimestamp.aspx"
                    }

                    val request = Request.Builder().url(ApiFactory.withHostSetting(host)).get().build()
                    val client = ApiClient.getInstance().client
                    // The body is thrown away; only the Date header matters, and it is captured if
                    // the response passes through syncServerTime.
                    client.newCall(request).execute().close()
                } catch (e: Exception) {
                    // Any failure here is rethrown as MyException, which aborts the request being
                    // signed.
                    throw MyException.getException(e)
                }

                // If lastSyncMillis did not move (no Date header, or the response skipped
                // syncServerTime), the stale time is refused with a network error.
                if (abs(System.currentTimeMillis() - lastSyncMillis) >= MAX_AGE_MILLIS) {
                    throw MyException(-1, "网络异常")
                }

                return (serverTimeMillis / 1000).toString()
            }
        }

    @Synchronized
    fun syncServerTime(response: Response): Response {
        val dateHeader = response.header("Date")
        if (dateHeader != null) {
            // Keeps the text after the weekday's comma; with no comma, indexOf gives -1, so the
            // whole header is parsed.
            val dateString = dateHeader.substring(dateHeader.indexOf(",") + 1)
            val dateFormat = SimpleDateFormat("dd MMM yyyy HH:mm:ss z", Locale.ENGLISH)
            dateFormat.timeZone = TimeZone.getTimeZone("GMT")
            // A header in an unexpected format makes parse throw, and the exception propagates out
            // of intercept.
            val response = dateFormat.parse(dateString)
            if (response != null) {
                serverTimeMillis = response.time
            }

            // The three-minute freshness window is measured from this local-clock moment.
            lastSyncMillis = System.currentTimeMillis()
        }

        return response
    }

    companion object {
        /**
         * Everything in this companion is shared by all interceptor instances.
         */
        private var signatureBuilder: PackageInfoUtils = PackageInfoUtils()
        private var lastSyncMillis: Long = 0
        /**
         * Starts at the device clock when the class loads; lastSyncMillis 0 still forces the first
         * timestamp read to fetch server time.
         */
        private var serverTimeMillis: Long = System.currentTimeMillis()

        val serverTime: Long
            get() = serverTimeMillis

        private fun addRequestHeaders(builder: Request.Builder) {
            val requestConfig = ApiClient.getInstance().listener

            val modelType = requestConfig.model
            if (modelType != null) {
                // Ideographic spaces (U+3000) in the model name become ASCII spaces.
                builder.addHeader("MODELTYPE", modelType.replace("\u3000", " "))
            }
            val sysVersion: String? = requestConfig.osVersion
            if (sysVersion != null) {
                builder.addHeader("SYSVERSION", sysVersion)
            }
            val appVersion: String? = requestConfig.appVersion
            if (appVersion != null) {
                builder.addHeader("APPVERSION", appVersion)
            }
            val modelImei: String? = requestConfig.deviceId
            if (modelImei != null) {
                // Builds the request only to read its URL; the device id is sent only when the URL
                // contains "login" or "Login".
                val strUrl: String = builder.build().url.toString()
                if (strUrl.contains("login")
                    || strUrl.contains("Login")
                ) {
                    builder.addHeader("MODELIMEI", modelImei)
                }
            }

            val acceptLanguage: String? = requestConfig.language
            if (acceptLanguage != null) {
                builder.addHeader("Accept-Language", acceptLanguage)
            }

            val appDevinfo: String? = requestConfig.userAgent
            if (appDevinfo != null) {
                builder.addHeader("APP_DEV_INFO", appDevinfo)
            } else {
                // Without a user agent from the listener, a fixed APP_DEV_INFO string is sent.
                builder.addHeader(
                    "APP_DEV_INFO",
                    "Android#5.3.3#iPhone 11 Pro#13.2.3#XXXXX#96018388#AppStore#XXX"
                )
            }
        }
    }
}
