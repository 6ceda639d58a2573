/*
 * Top-level helpers of two kinds: general ones for strings, preconditions, closing resources,
 * creating ViewModels reflectively, font weight and JVM descriptors built from Kotlin descriptors,
 * and app flows for video checks, video selection and upload, share-code URLs and contact lookup.
 * The three check functions share one pattern: each builds a BuiltinVideoUploadGuard, registers
 * its steps, then calls runFrom(0, then), so steps must be added before the run starts.
 * miniProgramCode and getDomain read shared state, namely the logged-in user in Session.sSession
 * and a stored domain value. Most helpers stand alone and need no call order.
 */
package kotlin.io

import android.content.Context
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.pages.customer.CustomerDuplicationByPhoneActivity
import com.selmetia.selmetia.pages.module.common.CommonVideoSelectorActivity
import com.selmetia.selmetia.pages.work.edit.WorkVideoFacade
import com.selmetia.selmetia.pages.work.edit.WorkVideoFacadeSelectVideoThen1
import com.selmetia.selmetia.pages.work.edit.WorkVideoFacadeUpload1
import com.selmetia.selmetia.tools.builtin.upload.BuiltinVideoUploadGuard
import com.selmetia.selmetia.tools.builtin.upload.BuiltinVideoUploadStepCallback
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppUsingType
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.AbsUploader
import com.selmetia.selmetia.tools.network.upload.bean.BeanVideo
import com.selmetia.selmetia.tools.network.upload.enums.VideoSource
import com.qiniu.android.utils.MD5
import component.utilities.android.DataIntent
import component.utilities.android.contact.ContactUtil
import io.socket.utf8.UTF8
import java.io.Closeable
import java.io.UnsupportedEncodingException
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.net.URLEncoder
import java.util.Locale
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertyGetterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.types.TypeUtils

/**
 * The result is URLEncoder's form encoding made component-style: spaces become %20 and the
 * characters ! ' ( ) ~ are restored. For example, "a b!" encodes to "a+b%21" and ends as "a%20b!".
 * A literal '+' is already %2B by then, so only encoder-made pluses are rewritten.
 */
public fun encodeURIComponent(component: String): String {
    try {
        return URLEncoder.encode(component, "UTF-8")
                .replace("+", "%20")
                .replace("%21", "!")
                .replace("%27", "\'")
                .replace("%28", "(")
                .replace("%29", ")")
                .replace("%7E", "~")
    } catch (e: UnsupportedEncodingException) {
        // Every Java platform must support UTF-8, so this branch only turns the checked exception
        // into an unchecked one.
        throw RuntimeException(e)
    }
}
public fun checkArgument(condition: Boolean, message: String) {
    if (!condition) {
        throw IllegalArgumentException(message)
    }
}
/**
 * Only an ASCII first letter a–z is raised, with no locale involved. "abc" becomes "Abc", while
 * "élan" and "" come back unchanged.
 */
public fun capitalizeAsciiOnly(
        receiver: String
): String {
    if (receiver.isEmpty()) {
        return receiver
    }
    val firstChar = receiver[0]
    return if ('a' <= firstChar && firstChar <= 'z') {
        firstChar.uppercaseChar().toString() + receiver.substring(1)
    } else
        receiver
}
/**
 * Only A–Z are lowered and every other character is copied as is, so the result does not depend on
 * the default locale.
 */
public fun toLowerCaseAsciiOnly(
        receiver: String
): String {
    val output = StringBuilder(receiver.length)
    for (c in receiver) output.append(if (c in 'A'..'Z') c.lowercaseChar() else c)
    return output.toString()
}
/**
 * A null receiver gives "". Anything else goes through string concatenation, so 5 gives "5".
 */
public fun Any?.toNonnullString(): String = if (this == null) "" else "" + this
public fun checkLinkThen(activity: SelmeTiaActivity, then: () -> Unit) {
    val guard = BuiltinVideoUploadGuard(activity)
    // A linked video needs the mini program notice passed, as the guard's video-by-link step.
    guard.steps.add(BuiltinVideoUploadStepCallback(guard, 1))
    guard.runFrom(0, then)
}
/**
 * With no cause, an exception from close() propagates. With a cause, a close failure is attached
 * to it as suppressed, so the original stays the one thrown. A null receiver does nothing.
 */
public fun Closeable?.closeFinally(cause: Throwable?) {
    if (this != null) {
        if (cause == null) {
            close()
            return
        }
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}
public fun checkNotNull(value: Any?, message: String) {
    if (value == null) {
        throw NullPointerException(message)
    }
}
/**
 * Same shape as checkLinkThen, but the single step is a lambda that hands the guard's next
 * continuation to the dialog.
 */
public fun checkBothThen(activity: SelmeTiaActivity, then: () -> Unit) {
    val guard = BuiltinVideoUploadGuard(activity)
    // The check that local and linked videos share: the mini program notice.
    guard.steps.add { next -> guard.showWechatAppUsableDialog(next) }
    guard.runFrom(0, then)
}
@OptIn(ExperimentalContracts::class)
public fun String?.isNullOrEmpty(): Boolean {
    // As the standard one: a false result means the string is not null.
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || this.isEmpty()
}
/**
 * The base check and the traffic requirement are registered before runFrom(0, ...), because the
 * run starts at the first registered step. lockThen is given only to the traffic requirement's
 * callback and is not called here.
 */
public fun checkLocalThen(
        activity: SelmeTiaActivity,
        lockThen: () -> Unit,
        then: () -> Unit
) {
    val guard = BuiltinVideoUploadGuard(activity)
    guard.requireBaseCheck()
    guard.requireTraffic(true) { lockThen() }
    guard.runFrom(0, then)
}
/**
 * A null array gives null and an empty one gives "". Null elements add nothing, but their
 * separators stay, so "," with ["a", null, "b"] gives "a,,b". The capacity is only an estimate:
 * "," with ["ab","c","d"] reserves 1*3 + 2*3 = 9.
 */
public fun join(seperator: String, array: Array<out String?>?): String? {
    if (array == null) return null
    var totalLength = seperator.length
    var n = array.size
    if (n == 0) {
        return ""
    }
    // a null first element is estimated at 16 characters
    totalLength = totalLength * n + (array[0]?.length ?: 16) * n
    val sb = StringBuilder(totalLength)
    for (i in 0 until n) {
        if (i > 0) {
            sb.append(seperator)
        }
        array[i]?.let { sb.append(it) }
    }
    return sb.toString()
}
public fun getDrawable(
        context: Context,
        @DrawableRes resId: Int
): Drawable? = ResourceManagerInternal.get().getDrawable(context, resId)
/**
 * The class needs a declared no-argument constructor that is public. A missing constructor, a
 * non-public one, or an InstantiationException or IllegalAccessException each becomes a
 * RuntimeException naming the class.
 */
public fun createViewModel(modelClass: Class<*>): ViewModel {
    val constructor: Constructor<*>
    try {
        constructor = modelClass.getDeclaredConstructor()
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
    if (!java.lang.reflect.Modifier.isPublic(constructor.modifiers)) {
        throw RuntimeException("Cannot create an instance of $modelClass")
    }
    try {
        return constructor.newInstance() as ViewModel
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
}
/**
 * Returns null when nothing applies: API below 31, an undefined or zero adjustment, or a null
 * font. Otherwise the weight is shifted and clamped to 1..1000, so 400+300 gives 700, while
 * 900+300 gives 1200, clamped to 1000. Italic style is kept.
 */
public fun maybeCopyWithFontWeightAdjustment(configuration: Configuration, font: Typeface?): Typeface? {
    if (Build.VERSION.SDK_INT >= 31 &&
                    configuration.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED &&
                    configuration.fontWeightAdjustment != 0 &&
                    font != null
    ) {
        val typefaceWeight: Int = font.weight
        return Typeface.create(
                font,
                MathUtils.clamp(typefaceWeight + configuration.fontWeightAdjustment, 1, 1000),
                font.isItalic
        )
    }
    return null
}
/**
 * Builds name(params)return. Constructors are named <init> and always return V. An extension
 * receiver is written before the value parameters, so it reads like a leading parameter. Each type
 * goes through mapToJvmType.
 */
public fun FunctionDescriptor.computeJvmDescriptor(
        withReturnType: Boolean = true,
        withName: Boolean = true
): String = buildString {
    if (withName) {
        append(if (this@computeJvmDescriptor is ConstructorDescriptor) "<init>" else name.asString())
    }
    append("(")

    extensionReceiverParameter?.let {
        append(MethodSignatureMappingKt.mapToJvmType(it.type))
    }

    valueParameters.forEach {
        append(MethodSignatureMappingKt.mapToJvmType(it.type))
    }
    append(")")

    if (withReturnType) {
        if (this@computeJvmDescriptor is ConstructorDescriptor) {
            append("V")
        } else {
            // A function whose return type is not resolved throws here.
            val returnType = returnType!!
            // Unit maps to 'V', except for nullable Unit and property getters
            if (KotlinBuiltIns.isUnit(returnType) &&
                    !TypeUtils.isNullableType(returnType) &&
                    this@computeJvmDescriptor !is PropertyGetterDescriptorImpl
            ) {
                append("V")
            } else {
                append(MethodSignatureMappingKt.mapToJvmType(returnType))
            }
        }
    }
}

/**
 * Returns null for local declarations, for callables not declared directly in a class, and for
 * classes with special names. It also returns null when the original is not a
 * SimpleFunctionDescriptor. Otherwise the class and the computed descriptor go to MD5.signature.
 */
public fun CallableDescriptor.computeJvmSignature(): String? {
    if (DescriptorUtils.isLocal(this)) return null

    val classDescriptor = (containingDeclaration as? ClassDescriptor)
        ?.takeUnless { it.name.isSpecial }
        ?: return null

    return ((original as? SimpleFunctionDescriptor)
        ?.computeJvmDescriptor()
        ?.let {
            MD5.signature(classDescriptor, it)
        })
}
/**
 * Only ASCII A–Z count as upper case. An index outside the string throws.
 */
public fun isUpperCaseCharAt(
        index: Int,
        receiver: String
): Boolean {
    val c = receiver[index]
    return (('A' <= c) && (c <= 'Z'))
}
/**
 * Only launches the selector. then is wrapped together with 0 into the posted object and is not
 * called here.
 */
public fun selectVideoThen(activity: SelmeTiaActivity, then: (BeanVideo) -> Unit) {
    activity.startActivity(DataIntent.post(activity, CommonVideoSelectorActivity::class.java, WorkVideoFacadeSelectVideoThen1(then, 0)))
}
/**
 * The phone is put as the string extra "phone", even when it is null.
 */
public fun start(context: Context, phone: String?) {
    val intent = Intent(context, CustomerDuplicationByPhoneActivity::class.java)
    intent.putExtra("phone", phone)
    context.startActivity(intent)
}
/**
 * When the value read under "customer_domain" is empty, the fixed default host is returned
 * instead.
 */
public fun getDomain(): String {
    val domain = "customer_domain"
    var dm = UTF8.get(domain, "") as String
    return if (TextUtils.isEmpty(dm)) "https://customer.photoapp.example" else dm
}
/** The customer domain, as a property for Kotlin callers (the same value as getDomain()). */
@get:JvmName("domainValue")
public val domain: String
    get() = getDomain()
public fun miniProgramCode(
        info: WorkInfo
): String {
    // The id is base-36 milliseconds followed by a base-36 random number below 1e7; a random 0.5
    // gives 5000000, written as "2z60w".
    val shareId = System.currentTimeMillis().toString(36) + (Math.random() * 1e7).toLong().toString(36)
    // The share log is fired with subscribe() and not awaited, so the URL is returned whether or
    // not saving succeeds. The log and the URL carry the same shareId.
    API.ask(Selmetia::class.java)
            .saveShareLog(info.id, Session.sSession.userInfo.id, shareId, 1, 2, info.user_id)
            .subscribe()

    // "&lite=1" is appended only when the user's wechatAppUsingType is general. Otherwise nothing
    // is added after share_id.
    return String.format(
            Locale.CHINA,
            "%s/api/p/work/getWxappQrcodeV3?uuid=%s&user_id=%d&share_id=%s%s",
            "https://wxqrcode.photoapp.example",
            info.uuid,
            Session.sSession.userInfo.id,
            shareId,
            if (Session.sSession.userInfo.wechatAppUsingType().isGeneral) "&lite=1" else ""
    )
}
/**
 * Adds the single video and starts the uploader. The callback object carries both the success
 * listener and the activity's FragmentManager.
 */
public fun upload(
        activity: SelmeTiaActivity,
        video: BeanVideo,
        success: WorkVideoFacade.OnUploadSuccess
) {
    val uploader: AbsUploader = UploadTool.newVideoUploader(activity, VideoSource.Work)
    uploader.add(video)
    val supportFragmentManager: FragmentManager = activity.supportFragmentManager
    uploader.start(WorkVideoFacadeUpload1(success, supportFragmentManager))
}
/**
 * A null cursor or an empty result throws ContactCustomException. A row with a null name throws
 * ContactNoNameException. A null phone is passed through into the Item. cursor.use closes the
 * cursor on every path, including throws.
 */
public fun getByUri(
        context: Context,
        uri: Uri
): ContactUtil.Item {
    val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER)
    val cursor = context.contentResolver.query(uri, projection, null, null, null)
            ?: throw ContactUtil.ContactCustomException()
    cursor.use {
        if (it.moveToFirst()) {
            val name = it.getString(it.getColumnIndex(projection[0]))
            if (name == null) {
                throw ContactUtil.ContactNoNameException("获取通讯录信息失败,所选的联系人【名称】信息缺少")
            } else {
                val phone = it.getString(it.getColumnIndex(projection[1]))
                return ContactUtil.Item(name, phone)
            }
        } else throw ContactUtil.ContactCustomException()
    }
}
