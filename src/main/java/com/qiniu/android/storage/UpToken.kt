/*
 * Holds three untyped fields (token, accessKey, bucket) and a classId byte, and each method reads
 * those fields as whatever its role needs. action builds a region query request for an AutoZone
 * and creates a role-16 instance to receive the result. complete(ResponseInfo, ...) in role 16
 * wraps the result in a SingleFlightValue and passes it to complete(Any?) on the handler given to
 * action. That method finishes a single-flight call once and notifies its waiting tasks. parse
 * turns an upload token string into a role-0 instance, whose accessKey and bucket feed isValid and
 * the query URL.
 */
package com.qiniu.android.storage

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.`OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.google.zxing.qrcode.`QRCodeWriter$$ExternalSyntheticBUOutline0`
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.AdvertLog
import com.selmetia.selmetia.databinding.MainPlazaBinding
import com.selmetia.selmetia.pages.main.fragment.plaza.`PlazaFragment$PlazaDisplayHolder$$ExternalSyntheticLambda0`
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.network.api.announcement.dto.DisplayInfoDto
import com.qiniu.android.common.AutoZone
import com.qiniu.android.common.Config
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.http.dns.DnsCacheFile
import com.qiniu.android.http.metrics.UploadRegionRequestMetrics
import com.qiniu.android.http.request.HttpRegionRequest
import com.qiniu.android.http.request.RequestTransaction
import com.qiniu.android.http.request.UploadRequestInfo
import com.qiniu.android.http.serverRegion.UploadDomainRegion
import com.qiniu.android.utils.SingleFlight
import component.utilities.ext.loadImageUrl
import io.socket.engineio.client.transports.WebSocket
import io.socket.engineio.parser.Parser
import io.socket.parser.IOParser
import java.io.Serializable
import java.lang.reflect.Method
import java.util.Arrays
import jp.wasabeef.blurry.Blurry
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import org.dranetix.openid.c

/**
 * Every method casts the fields to the types its role expects, so calling a method on an instance
 * built for another role fails with a ClassCastException.
 */
class UpToken : RequestTransaction.RequestCompleteHandler, SingleFlight.ActionHandler,
    SingleFlight.CompleteHandler, Parser.EncodeCallback<Any> {

    // Tells which role this instance plays; set by the constructor that built it.
    @JvmField
    val classId: Byte

    /**
     * For a parsed token this is the whole token string, which toString returns. In role 16 it is
     * the region request, and in role 23 it is the key of the single-flight call.
     */
    @JvmField
    var token: Any? = null

    /**
     * For a parsed token this is the first colon-separated part of the token, which action sends
     * as the ak parameter.
     */
    @JvmField
    var accessKey: Any? = null

    /**
     * For a parsed token this is the scope text before its first colon, which action sends as the
     * bucket parameter.
     */
    @JvmField
    var bucket: Any? = null

    /**
     * Role 15 sets both click listeners before checking the url, so they are attached even when
     * the display layout stays hidden. The layout is shown only when the url is non-empty, and the
     * image loads only when img also has non-blank text.
     */
    constructor(token: FragmentActivity?, accessKey: MainPlazaBinding, bucket: DisplayInfoDto) {
        classId = 15
        this.token = token
        this.accessKey = accessKey
        this.bucket = bucket
        val ivDisplay = accessKey.ivDisplay as ImageView
        ivDisplay.setOnClickListener(`PlazaFragment$PlazaDisplayHolder$$ExternalSyntheticLambda0`(this, 0.toByte()))
        accessKey.tvCloseDisplay
            .setOnClickListener(`PlazaFragment$PlazaDisplayHolder$$ExternalSyntheticLambda0`(this, 1.toByte()))
        if (!TextUtils.isEmpty(bucket.url)) {
            val fi = API.ask(AdvertLog::class.java)
            // Whenever url is non-empty, id must be non-null, or the !! throws before the layout
            // is shown.
            fi.plazaDisplayLog(bucket.id!!, 1).subscribe()
            accessKey.layoutDisplay.visibility = View.VISIBLE
            val img = bucket.img
            if (img != null && !img.isBlank()) {
                ivDisplay.loadImageUrl(bucket.img!!, ImageUrlPreset.PLAZA_THUMBNAIL)
            }
        }
    }

    override fun action(completeHandler: UpToken?) {
        val autoZone = this.bucket as AutoZone
        val config = this.token as Configuration?
        val upToken = this.accessKey as UpToken
        // The three pre-query hosts are given to the request as its server list.
        val hosts = Arrays.asList(Config.preQueryHost00, Config.preQueryHost01, Config.preQueryHost02)
        val configuration = config ?: Configuration.Builder().build()
        val request = HttpRegionRequest(configuration, c(null, null), hosts, "unknown", upToken)
        // The request stays in the zone's transactions until role 16 of complete removes it.
        autoZone.transactions.add(request)
        // Role 16 handler: bucket is this instance, token is the request and accessKey is the
        // complete handler.
        val requestHandler = UpToken(this, request, completeHandler, 16.toByte(), false)
        (request.requestInfo as UploadRequestInfo).requestType = "uc_query"
        // The region request keeps its retry decision to itself, so none is handed over.
        val progressHandler: Any? = null
        val headers = HashMap<String, String>()
        headers["User-Agent"] = request.currentServer as String
        // The values are joined without URL encoding. With accessKey "AK" and bucket "photos" the
        // path is /v4/query?ak=AK&bucket=photos&sdk_version=8.11.0&sdk_name=Android.
        val action = "/v4/query?ak=" + upToken.accessKey + "&bucket=" + upToken.bucket +
                "&sdk_version=8.11.0&sdk_name=Android"
        val regionRequest = request.requestMetrics as HttpRegionRequest
        val responseHandler = DnsCacheFile(request, requestHandler, 27.toByte())
        // New metrics for the request's region replace the old ones and are started before
        // performRequest is called.
        val metrics = UploadRegionRequestMetrics(regionRequest.region as UploadDomainRegion)
        regionRequest.requestMetrics = metrics
        metrics.start()
        regionRequest.performRequest(
            regionRequest.getNextServer(null), action, true, null, headers, "GET", progressHandler, null,
            responseHandler
        )
    }

    /**
     * Encode callback role: token is the transport, accessKey is a one-element counter shared by
     * the packets of one write, and bucket runs after the last packet. Strings go out as text
     * frames and byte arrays as binary frames. Any other type is not sent but still counts.
     */
    override fun call(data: Any) {
        val webSocket = this.token as WebSocket
        // The transport keeps its socket to itself, so it is read by name.
        val ws = WebSocket::class.java.getDeclaredField("ws").apply { isAccessible = true }.get(webSocket) as okhttp3.WebSocket
        try {
            if (data is String) {
                ws.send(data)
            } else if (data is ByteArray) {
                ws.send(data.toByteString())
            }
        } catch (e: IllegalStateException) {
            // A closed socket is only logged, so counting goes on and the final runnable still
            // runs.
            java.util.logging.Logger.getLogger(WebSocket::class.java.name).fine("websocket closed before we could write")
        }
        val remaining = accessKey as IntArray
        // With the counter at 2, the first packet leaves 1 and the second reaches 0 and runs
        // bucket.
        if (--remaining[0] == 0) {
            (bucket as Runnable).run()
        }
    }

    /**
     * responseInfo must be non-null in every role except 16, because those branches dereference it
     * with !!.
     */
    override fun complete(responseInfo: ResponseInfo?, metrics: UploadRegionRequestMetrics?, response: JSONObject?) {
        when (classId.toInt()) {
            16 -> {
                val autoZone = (this.bucket as UpToken).bucket as AutoZone
                val request = this.token as HttpRegionRequest
                // The request leaves the zone's transactions before the result is handed on.
                autoZone.transactions.remove(request)
                val value = AutoZone.SingleFlightValue()
                value.responseInfo = responseInfo
                value.response = response
                value.metrics = metrics
                (accessKey as UpToken).complete(value)
            }
            // Role 19 and every other role except 16 act the same way. Progress is reported only
            // for an OK response, and the transaction is destroyed and the result passed on in
            // either case.
            19 -> {
                val performer = this.bucket as PartsUploadPerformerV1
                if (responseInfo!!.isOK()) {
                    performer.notifyProgress(true)
                }
                performer.destroyUploadRequestTransaction(this.token as HttpRegionRequest)
                (accessKey as `PartsUpload$2`).complete(responseInfo, metrics, response)
            }
            else -> {
                val performer = this.bucket as PartsUploadPerformerV1
                if (responseInfo!!.isOK()) {
                    performer.notifyProgress(true)
                }
                performer.destroyUploadRequestTransaction(this.token as HttpRegionRequest)
                (accessKey as `PartsUpload$2`).complete(responseInfo, metrics, response)
            }
        }
    }

    fun into(view: ImageView) {
        // In this role accessKey must be the Bitmap to blur.
        val source = accessKey as Bitmap
        // The blur runs off the caller's thread on a copy scaled down by half, with radius 10, and
        // the result is set on the view.
        Blurry.with(view.context).radius(10).sampling(2).async().from(source).into(view)
    }

    /**
     * Returns true only when accessKey and bucket are both non-empty strings. A parsed token whose
     * scope is ":" keeps bucket at "", so it is invalid.
     */
    fun isValid(): Boolean {
        val accessKey = this.accessKey as String?
        if (accessKey != null && !accessKey.isEmpty()) {
            val bucket = this.bucket as String?
            if (bucket != null && !bucket.isEmpty()) {
                return true
            }
        }
        return false
    }

    fun linkageThirdData(firstIndex: Int, secondIndex: Int): List<*> {
        // bucket is a list of lists of lists, and firstIndex picks the second level.
        val list = (bucket as ArrayList<*>)[firstIndex] as List<*>
        // An empty second-level list gives a new empty list whatever secondIndex is. For bucket
        // [[["a"]], []], the call (1, 5) returns [], while (0, 5) throws
        // IndexOutOfBoundsException.
        if (list.isEmpty()) {
            return ArrayList<Any?>()
        }
        return list[secondIndex] as List<*>
    }

    override fun toString(): String {
        return when (classId.toInt()) {
            // A parsed token prints as its full token string.
            0 -> token as String
            else -> super.toString()
        }
    }

    override fun complete(value: Any?) {
        val call = this.accessKey as SingleFlight.SingleFlightCall
        // Only the first completion takes effect. Under the call's lock it marks the call
        // complete, stores the value and copies the task list, and any later call returns at once.
        val tasks = synchronized(call) {
            if (call.isComplete) {
                return
            }
            call.isComplete = true
            call.value = value
            ArrayList(call.tasks)
        }
        val key = token as String?
        if (key != null) {
            // The key is removed under this instance's lock, so a new call with the same key can
            // start before the handlers run.
            synchronized(this) {
                (bucket as MutableMap<String, *>).remove(key)
            }
        }
        // The handlers run outside both locks and receive call.value. Null tasks and null handlers
        // are skipped.
        for (task in tasks) {
            if (task != null) {
                val completeHandler = task.completeHandler
                completeHandler?.complete(call.value)
            }
        }
    }

    /**
     * inflate uses this constructor with role 6: token is the root layout, accessKey the list and
     * bucket the empty-data view.
     */
    constructor(token: Any?, accessKey: Any?, bucket: Any?, classId: Byte) {
        this.classId = classId
        this.token = token
        this.accessKey = accessKey
        this.bucket = bucket
    }

    /**
     * Used by action for role 16, where bucket is the calling instance.
     */
    constructor(bucket: Any?, token: Any?, accessKey: Any?, classId: Byte, reordered: Boolean) {
        this.classId = classId
        this.bucket = bucket
        this.token = token
        this.accessKey = accessKey
    }

    constructor(ignored: Any?, token: Any?, accessKey: Any?, bucket: Any?, classId: Byte) {
        this.classId = classId
        this.token = token
        this.accessKey = accessKey
        this.bucket = bucket
    }

    constructor(token: IntRange, accessKey: Array<Method>?, bucket: Method?) {
        // Role 28 stores an index range, an optional method array and an optional method.
        classId = 28
        this.token = token
        this.accessKey = accessKey
        this.bucket = bucket
    }

    constructor(token: ClassifierDescriptorWithTypeParameters, accessKey: List<*>, bucket: UpToken?) {
        // Role 29 stores a classifier descriptor, a list and an optional parent instance.
        classId = 29
        this.token = token
        this.accessKey = accessKey
        this.bucket = bucket
    }

    // bucket is the single flight's map of running calls by key.
    constructor(bucket: MutableMap<String, SingleFlight.SingleFlightCall>?, accessKey: SingleFlight.SingleFlightCall?, token: String?) {
        // Role 23 is the shape that complete(Any?) expects.
        classId = 23
        this.bucket = bucket
        this.accessKey = accessKey
        this.token = token
    }

    constructor(token: FragmentActivity?, accessKey: MainPlazaBinding, bucket: List<*>) {
        // Role 14 sets up the banner only for a non-empty list. An empty list leaves the banner
        // untouched, though the fields are still set.
        classId = 14
        val banner = accessKey.banner as ConvenientBanner<Any?>
        this.token = token
        this.accessKey = accessKey
        this.bucket = bucket
        if (bucket.isNotEmpty()) {
            banner.setCanLoop(true)
            // Pages loop and are built from the given list.
            banner.setPages(`QRCodeWriter$$ExternalSyntheticBUOutline0`(16.toByte()), bucket)
            val listener = `OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`(this, 23.toByte())
            banner.setOnItemClickListener(listener)
            // startTurning stops any running auto-turn first so that two switch tasks are never
            // queued at once. Pages switch every 3000 ms, with the first switch 3 s after setup.
            banner.startTurning(3000L)
        }
    }

    constructor() {
        classId = 24
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): UpToken {
            val view = inflater.inflate(R.layout.fragment_work_list, null, false)
            // id always holds the view being checked, so the exception names the first view that
            // is missing.
            var id = R.id.rv_works
            val rvWorks = MathUtils.findChildViewById<RecyclerView>(view, id)
            if (rvWorks != null) {
                id = R.id.v_no_data
                val vNoData = MathUtils.findChildViewById<LinearLayout>(view, id)
                if (vNoData != null) {
                    return UpToken(view as RelativeLayout, rvWorks, vNoData, 6.toByte())
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        // The token has three colon-separated parts; the last one is the Base64 encoded policy.
        @JvmStatic
        fun parse(token: String?): UpToken? {
            if (token != null) {
                val parts = try {
                    // The split drops trailing empty parts. "a:b:c:" still gives three parts, but
                    // "a::c" keeps the empty middle part.
                    token.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                } catch (e: Exception) {
                    return null
                }
                // A token of the form "AK:sign:policy" passes this check. Any other part count
                // returns null.
                if (parts.size == 3) {
                    val decodedToken = try {
                        // The policy is decoded with the URL-safe alphabet and no line wrapping. A
                        // decode error leaves null, and the !! below then throws inside the try,
                        // so parse returns null.
                        Base64.decode(parts[2], Base64.URL_SAFE or Base64.NO_WRAP)
                    } catch (e: RuntimeException) {
                        null
                    }
                    val policy = try {
                        JSONObject(String(decodedToken!!))
                    } catch (e: Exception) {
                        return null
                    }
                    val scope = policy.optString("scope")
                    var bucket: String? = ""
                    // A policy with no scope gives no instance.
                    if (scope != "") {
                        var scopeParts: Array<out String?> = arrayOfNulls(2)
                        try {
                            scopeParts = scope.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        } catch (e: Exception) {
                        }
                        if (scopeParts.isNotEmpty()) {
                            // Scope "photos:a.jpg" gives bucket "photos". Scope ":" splits to
                            // nothing, so bucket stays "".
                            bucket = scopeParts[0]
                        }
                        // A policy whose deadline is missing, zero or not a number returns null.
                        if (policy.optInt("deadline") != 0) {
                            policy.optString("returnUrl")
                            // Role 0 keeps the whole token, the first token part as accessKey and
                            // the bucket found above.
                            return UpToken(token, parts[0], bucket, 0.toByte())
                        }
                    }
                }
            }
            return null
        }
    }
}
